/*
 * Holds the three text views of one reply row, kept in the row's tag so getView skips repeated
 * lookups.
 */
package com.branelor.client.adapter;

import android.widget.TextView;

class ReplayViewHolder {

	final ReplayAdapter adapter;
	TextView publisherView;
	TextView contentView;
	TextView timeView;
	
	ReplayViewHolder(final ReplayAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
