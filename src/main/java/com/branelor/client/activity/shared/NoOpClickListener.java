/*
 * Click handler whose onClick is empty, so clicks on its view have no effect.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final SharedFragment fragment;

    NoOpClickListener(SharedFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {

	}
}
