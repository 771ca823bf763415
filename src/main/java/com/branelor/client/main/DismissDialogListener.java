/*
 * Dialog button listener that dismisses the AlertDialog given to its constructor rather than the
 * DialogInterface passed to onClick, and ignores which.
 */
package com.branelor.client.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final SettingsFragment sf;

	DismissDialogListener(SettingsFragment fragment, AlertDialog dialog) {
		sf = fragment;
		this.dialog = dialog;
	}

	private final AlertDialog dialog;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}
}
