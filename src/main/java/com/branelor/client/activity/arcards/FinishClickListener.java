/*
 * Click listener that finishes AddARActivity, the same action as CancelClickListener.
 */
package com.branelor.client.activity.arcards;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final AddARActivity activity;

	FinishClickListener(AddARActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
