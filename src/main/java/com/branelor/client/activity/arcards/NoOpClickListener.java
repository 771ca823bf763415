/*
 * Dialog button listener with an empty body; pressing its button only lets the dialog close.
 */
package com.branelor.client.activity.arcards;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	final ArListFragment owner;

	NoOpClickListener(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
