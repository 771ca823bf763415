/*
 * Dialog button handler that only dismisses the dialog and leaves the activity's share list
 * untouched.
 */
package com.branelor.client.activity.shared;

import android.content.DialogInterface;

class MarryingCancelDialogListener implements DialogInterface.OnClickListener {

    final MarryingActivity activity;

    MarryingCancelDialogListener(MarryingActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
