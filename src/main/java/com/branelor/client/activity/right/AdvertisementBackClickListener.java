/*
 * Back-button handler for the ad screen; a click finishes the held AdvertisementActivity and
 * returns to the previous screen.
 */
package com.branelor.client.activity.right;

import android.view.View;

class AdvertisementBackClickListener implements View.OnClickListener {
	final AdvertisementActivity activity;
	
	AdvertisementBackClickListener(AdvertisementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
