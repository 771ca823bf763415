/*
 * Clears the activity's busy flag, then submits the invite code. AddRecordResponseHandler later
 * stores that flag with every record it adds.
 */
package com.branelor.client.activity.arcards;

import android.view.View;

class SelectFullClickListener implements View.OnClickListener {
	final AddARActivity activity;

	SelectFullClickListener(AddARActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.busy = false;
		this.activity.submitInviteCode();
	}
}
