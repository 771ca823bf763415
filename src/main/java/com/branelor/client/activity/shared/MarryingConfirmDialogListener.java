/*
 * Dialog button handler that calls the activity's removeShareItem; the dialog and button id it
 * receives are not used.
 */
package com.branelor.client.activity.shared;

import android.content.DialogInterface;

class MarryingConfirmDialogListener implements DialogInterface.OnClickListener {

    final MarryingActivity activity;

    MarryingConfirmDialogListener(MarryingActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.removeShareItem();
	}
}
