/*
 * Holds one row's views plus portraitFile, the address last sent to an image loader for that row.
 */
package com.branelor.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TakeMarryViewHolder {

	final TakeMarryAdapter adapter;

	TextView dateView;

	TextView personView;

	ImageView photoView;

	String portraitFile;

	TakeMarryViewHolder(final TakeMarryAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
