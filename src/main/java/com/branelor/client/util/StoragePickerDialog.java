/*
 * Shows a full-width dialog at the bottom of the screen to pick internal SD or external storage
 * for app data, listing each option's path and space. Picking the storage that is not currently
 * selected, per StorageUtil's saved flag, shows a loading dialog and starts a ResultThread with
 * the caller's handler; picking the current one or cancel only dismisses. The view is inflated and
 * filled once in the constructor, while the dialog is created lazily by show and then reused.
 */
package com.branelor.client.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.branelor.client.R;

public class StoragePickerDialog implements View.OnClickListener {
	private View dialogView;
	private AlertDialog dialog;
	private TextView externalNameView;
	private TextView internalNameView;
	private TextView externalSizeView;
	private TextView internalSizeView;
	private Handler handler;
	private Context context;
	private String sdCardPath = null;

	public StoragePickerDialog(Context context, Handler handler) {
		dialogView = LayoutInflater.from(context).inflate(R.layout.switch_dialog, null);
		this.context = context;
		this.handler = handler;
		externalNameView = (TextView) dialogView.findViewById(R.id.tvExternal);
		internalNameView = (TextView) dialogView.findViewById(R.id.tvModem);
		externalSizeView = (TextView) dialogView.findViewById(R.id.tvExternalSize);
		internalSizeView = (TextView) dialogView.findViewById(R.id.tvModemSize);
		sdCardPath = StorageUtil.getMountedSdPath();
		String total = context.getResources().getString(R.string.total_space);
		String available = context.getResources().getString(R.string.available_space);
		// The internal row is made visible and clickable only when getMountedSdPath returned
		// non-null; its label then uses AppPaths.internalDataDir rather than the raw mount path.
		if (sdCardPath != null) {
			sdCardPath = context.getResources().getString(R.string.internal_)
					+ AppPaths.internalDataDir;
			internalNameView.setText(sdCardPath);
			internalSizeView
					.setText(total + StorageUtil.getInternalTotalSize(context) + available + StorageUtil.getInternalAvailableSize(context));
			dialogView.findViewById(R.id.llInternal).setVisibility(View.VISIBLE);
			dialogView.findViewById(R.id.llInternal).setOnClickListener(this);
		}
		externalNameView.setText(context.getResources().getString(R.string.external_) + AppPaths.externalDataDir);
		externalSizeView.setText(total + StorageUtil.getExternalTotalSize(context) + available + StorageUtil.getExternalAvailableSize(context));
		dialogView.findViewById(R.id.llExternal).setOnClickListener(this);
		dialogView.findViewById(R.id.tvCancle).setOnClickListener(this);
	}
	
	public void show(){
		try {
			if (dialog == null) {
				dialog = new AlertDialog.Builder(context).create();
				// setContentView comes after show so the custom view replaces the layout the alert
				// dialog installs when first shown.
				dialog.show();
				dialog.setContentView(dialogView);
				WindowManager.LayoutParams layoutParams = dialog.getWindow()
						.getAttributes();
				layoutParams.width = context.getResources()
						.getDisplayMetrics().widthPixels;
				dialog.getWindow().setAttributes(layoutParams);
				dialog.getWindow().setGravity(Gravity.BOTTOM);
			} else {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Resetting to null makes the next show rebuild the dialog from scratch.
			dialog=null;
		}
	}

	@Override
	public void onClick(View v) {
		final boolean isInternalSdSelected = StorageUtil.isInternalSdSelected(context);
		switch (v.getId()) {
		// The internal row passes 2 and the external row passes 1 to ResultThread, each together
		// with the caller's handler.
		case R.id.llInternal:
			dialog.dismiss();
			if(!isInternalSdSelected){
				LoadingDialog.showLoading(context, null);
				new ResultThread(handler , 2).start();
			}
			break;
		case R.id.llExternal:
			dialog.dismiss();
			if(isInternalSdSelected){
				LoadingDialog.showLoading(context, null);
				new ResultThread(handler , 1).start();
			}
			break;
		case R.id.tvCancle:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
