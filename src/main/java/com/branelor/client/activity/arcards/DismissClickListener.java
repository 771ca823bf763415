package com.branelor.client.activity.arcards;

import android.content.DialogInterface;

/**
 * Closes the shared confirmDialog without starting any download; asked by the SFTP task queue
 * with the download's size, it ends the queue.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
	final ArListFragment owner;

	DismissClickListener(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.owner.sessionOpen)
			this.owner.taskQueue.add(Integer.valueOf(8));
		this.owner.confirmDialog.dismiss();
	}
}
