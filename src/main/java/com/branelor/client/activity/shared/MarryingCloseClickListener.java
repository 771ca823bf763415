/*
 * Click handler that finishes MarryingActivity on every click, closing the wedding hall screen.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class MarryingCloseClickListener implements View.OnClickListener {

    final MarryingActivity activity;

    MarryingCloseClickListener(MarryingActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
