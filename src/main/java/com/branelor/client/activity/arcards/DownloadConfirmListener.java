package com.branelor.client.activity.arcards;

import android.content.DialogInterface;

/**
 * Confirm button of the download dialog: downloads the item at position, then closes
 * confirmDialog.
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
	private final int position;
	final ArListFragment owner;

	DownloadConfirmListener(ArListFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.downloadRecord(this.position);
		this.owner.confirmDialog.dismiss();
	}
}
