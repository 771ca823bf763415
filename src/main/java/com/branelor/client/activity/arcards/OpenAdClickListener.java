/*
 * Click listener that opens AdvertisementActivity from the owner fragment's host activity via
 * ActivityNavigator.
 */
package com.branelor.client.activity.arcards;

import android.view.View;

import com.branelor.client.activity.right.AdvertisementActivity;
import com.branelor.client.util.ActivityNavigator;

class OpenAdClickListener implements View.OnClickListener {
	final ArListFragment owner;

	OpenAdClickListener(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// getActivity() returns null once the fragment is detached, so this needs clicks to arrive
		// while the fragment is attached.
		ActivityNavigator.start(this.owner.getActivity(),
				AdvertisementActivity.class);
	}
}
