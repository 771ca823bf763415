/*
 * Back-button handler for the profile screen; it finishes the screen without sending unsaved
 * edits.
 */
package com.branelor.client.activity.right;

import android.view.View;

class ProfileBackClickListener implements View.OnClickListener {
	final PersonalProfileActivity activity;
	
	ProfileBackClickListener(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
