/*
 * Click handler that finishes SharedPictureActivity on each click, closing the picture sharing
 * screen.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class PictureCloseClickListener implements View.OnClickListener {

    final SharedPictureActivity activity;

    PictureCloseClickListener(SharedPictureActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
