/*
 * Shows the photo selection popup anchored to the clicked view, and does nothing while the
 * activity has no popup.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class MarryingToolbarClickListener implements View.OnClickListener {

    final MarryingActivity activity;

    MarryingToolbarClickListener(MarryingActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		if (activity.selectPhotoPopup != null) {
			activity.selectPhotoPopup.showPopup(v, 1);
		}
	}
}
