/*
 * Click listener that starts AddARActivity from the owner fragment's activity, where invite codes
 * are submitted to add records.
 */
package com.branelor.client.activity.arcards;

import android.view.View;

import com.branelor.client.util.ActivityNavigator;

class OpenAddArClickListener implements View.OnClickListener {
	final ArListFragment owner;

	OpenAddArClickListener(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator
				.start(this.owner.getActivity(), AddARActivity.class);
	}
}
