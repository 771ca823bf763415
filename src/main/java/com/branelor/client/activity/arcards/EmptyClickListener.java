/*
 * Click listener with an empty body, so clicks on its view do nothing.
 */
package com.branelor.client.activity.arcards;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final AddARActivity activity;

	EmptyClickListener(AddARActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
