package com.branelor.client.activity.arcards;

import android.content.DialogInterface;

/**
 * Closes the shared confirmDialog without starting any download.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final ArListFragment owner;

	DismissClickListener(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.confirmDialog.dismiss();
	}
}
