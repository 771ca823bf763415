/*
 * Sets busy to true before submitting the invite code, the counterpart of SelectFullClickListener.
 */
package com.branelor.client.activity.arcards;

import android.view.View;

class SelectTrialClickListener implements View.OnClickListener {
	final AddARActivity activity;

	SelectTrialClickListener(AddARActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.busy = true;
		this.activity.submitInviteCode();
	}
}
