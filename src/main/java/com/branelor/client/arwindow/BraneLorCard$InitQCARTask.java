package com.branelor.client.arwindow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.qualcomm.QCAR.QCAR;

// An async task to initialize QCAR asynchronously.
	class BraneLorCard$InitQCARTask extends AsyncTask<Void, Integer, Boolean>
	{
		
		final BraneLorCard card;
			
		// Initialize with invalid value:
		private int mProgressValue = -1;
		
		BraneLorCard$InitQCARTask(BraneLorCard card)
		{
			this.card = card;
		}
		
		protected Boolean doInBackground(Void... params)
		{
			// Hold the shutdown lock while initializing:
			synchronized (card.mShutdownLock)
			{
				QCAR.a(card, card.mQCARFlags);
				
				do
				{
					// QCAR.a() reports the initialization progress in
					// percents (0 ... 100%); a negative value indicates
					// an error. Initialization is done when progress has
					// reached 100%.
					mProgressValue = QCAR.a();
					
					// Publish the progress value:
					publishProgress(mProgressValue);
					
					// Stop when the task has been canceled (by calling
					// AsyncTask.cancel(true)), an error occurred or
					// initialization is complete.
				} while (!isCancelled() && mProgressValue >= 0
						&& mProgressValue < 100);
				
				return (mProgressValue > 0);
			}
		}
		
		
		protected void onProgressUpdate(Integer... values)
		{
			// Do something with the progress value "values[0]", e.g. update
			// splash screen, progress bar, etc.
		}
		
		
		protected void onPostExecute(Boolean result)
		{
			// Done initializing QCAR, proceed to next application
			// initialization status:
			if (result)
			{
				DebugLog.LOGD("QCAR initialization successful");
				
				card.updateApplicationStatus(2);
			} else
			{
				AlertDialog dialogError = new AlertDialog.Builder(card).create();
				dialogError.setButton(DialogInterface.BUTTON_POSITIVE, "Close",
						new DialogInterface.OnClickListener()
						{
							public void onClick(
									DialogInterface dialog,
									int which)
							{
								System.exit(1);
							}
						});
				
				String logMessage;
				
				// A progress value of -2 means that the device is
				// not supported.
				if (mProgressValue == -2)
				{
					logMessage = "Failed to initialize QCAR because this "
							+ "device is not supported.";
				} else
				{
					logMessage = "Failed to initialize QCAR.";
				}
				
				// Log error:
				DebugLog.LOGE(logMessage + " Exiting.");
				
				// Show dialog box with error message:
				dialogError.setMessage(logMessage + " Exiting.");
				dialogError.show();
			}
		}/*end method: onPostExecute*/
		
	}/*end class: BraneLorCard$InitQCARTask*/
