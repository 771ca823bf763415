/*
 * Back-button handler for the about screen: a click finishes the held activity and returns to the
 * screen that started it.
 */
package com.branelor.client.activity.right;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {
	final AboutBranelorActivity activity;
	
	AboutBackClickListener(AboutBranelorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
