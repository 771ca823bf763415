package com.branelor.client.activity.arcards;

import android.content.DialogInterface;

/**
 * Confirm button of the download dialog: downloads the item at position, then closes
 * confirmDialog. Asked again by the SFTP task queue with the download's size (its session open), it
 * goes on with the queue's download.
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
		if (this.owner.sessionOpen) {
			this.owner.downloading = true;
			this.owner.taskQueue.add(Integer.valueOf(6));
		} else
			this.owner.downloadRecord(this.position);
		this.owner.confirmDialog.dismiss();
	}
}
