/*
 * Passes every touch event to the activity's scale detector and returns false, so the touched view
 * still handles the event itself.
 */
package com.branelor.client.activity.shared;

import android.view.MotionEvent;
import android.view.View;

class MarryingTouchListener implements View.OnTouchListener {

    final MarryingActivity activity;

    MarryingTouchListener(MarryingActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//缩放手势监听器
        activity.scaleDetector.onTouchEvent(event);
		return false;
	}
}
