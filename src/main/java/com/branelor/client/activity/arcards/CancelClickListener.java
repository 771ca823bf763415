/*
 * Click listener that just finishes AddARActivity, returning to the previous screen.
 */
package com.branelor.client.activity.arcards;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final AddARActivity activity;

	CancelClickListener(AddARActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
