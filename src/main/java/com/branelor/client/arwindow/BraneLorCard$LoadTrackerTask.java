package com.branelor.client.arwindow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

// An async task to load the tracker data asynchronously.
	class BraneLorCard$LoadTrackerTask extends AsyncTask<String, Integer, Boolean>
	{
		
		final BraneLorCard card;	
		
		BraneLorCard$LoadTrackerTask(BraneLorCard card)
		{
			this.card = card;
		}
		
		protected Boolean doInBackground(String... params)
		{
			// Hold the shutdown lock while loading:
			synchronized (card.mShutdownLock)
			{
				// Load the tracker data set:
				return (card.loadTrackerData(params[0]) > 0);
			}
		}
		protected void onPostExecute(Boolean result)
		{
			DebugLog.LOGD("Load tracker data "
					+ (result ? "successful." : "failed."));
			
			if (result)
			{
				// Done loading the tracker, update application status:
				card.updateApplicationStatus(5);
			} else
			{
				// Create dialog box for display error:
			   	AlertDialog dialogError = new AlertDialog.Builder(card).create();
				dialogError.setButton(DialogInterface.BUTTON_POSITIVE, "Close",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,
								int which)
						{
							System.exit(1);
						}
					});

				// Show dialog box with error message:
				dialogError.setMessage("Failed to load tracker data.");
				dialogError.show();
			}
		}
		
	}/*end class: BraneLorCard$LoadTrackerTask*/
