/*
 * Back button handler that finishes SharedVideoActivity on every click, dropping any unsent note.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class VideoCloseClickListener implements View.OnClickListener {

    final SharedVideoActivity activity;

    VideoCloseClickListener(SharedVideoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
