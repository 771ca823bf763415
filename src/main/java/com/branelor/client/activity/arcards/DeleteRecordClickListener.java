/*
 * Dialog confirm action that deletes the record picked by a long press, using the weddingId,
 * recordTitle and trial values the owner stored beforehand.
 */
package com.branelor.client.activity.arcards;

import android.content.DialogInterface;

import com.branelor.client.util.FileUtils;

class DeleteRecordClickListener implements DialogInterface.OnClickListener {
	final ArListFragment owner;

	DeleteRecordClickListener(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The record is removed only for this userId; other users' entries for the same weddingId
		// stay.
		ArListFragment.recordManager.removeRecord(this.owner.weddingId,
				this.owner.userId);
		this.owner.gridAdapter.removeItem(this.owner.recordTitle);

		// Remove the local folder once no user references this record anymore
		if (!ArListFragment.recordManager.hasRecord(this.owner.weddingId)) {
			// The trial flag picks which folder variant is deleted, and System.gc runs only when
			// the deletion reports success.
			boolean result = FileUtils.deleteUserFolder(
					this.owner.getActivity(), this.owner.recordTitle,
					this.owner.trial);
			if (result) {
				System.gc();
			}
		}
	}
}
