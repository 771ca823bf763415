/*
 * Caches the image view of one face row, stored in the row's tag.
 */
package com.branelor.client.adapter;

import android.widget.ImageView;

class FaceViewHolder {

	final FaceAdapter adapter;

	ImageView imageView;

	FaceViewHolder(final FaceAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
