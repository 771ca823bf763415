/*
 * Tracks whether a finger is down. On release it snaps into the top or bottom padding zone, and
 * tells the snap listener when the release happened exactly at an end.
 */
package com.branelor.client.flowlayout;

import android.view.MotionEvent;
import android.view.View;

class SnapTouchListener implements View.OnTouchListener
{
	SnapTouchListener(ScrollSetupListener setup)
	{
		this.setup = setup;
	}

	public boolean onTouch(View view, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setup.layout.isTouching = true;
		} else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
			setup.layout.isTouching = false;
			int scrollY = setup.layout.scrollView.getScrollY();
			int bottomPadding = setup.layout.scrollView.getChildAt(0).getBottom() - scrollY - setup.layout.scrollView.getMeasuredHeight();

			// With topSnapPadding 150, a release at 80 snaps back to 150 without onExpand; a
			// release at 0 snaps back and also calls onExpand.
			if (scrollY < setup.layout.topSnapPadding) {
				setup.layout.scrollView.post(new ScrollToTopSnapRunnable(this));

				if ((scrollY == 0) && (setup.layout.snapListener != null))
					setup.layout.snapListener.onExpand();
			}
			else if (bottomPadding <= setup.layout.bottomSnapPadding) {
				setup.layout.scrollView.post(new ScrollToBottomSnapRunnable(this));

				if ((bottomPadding == 0) && (setup.layout.snapListener != null))
					setup.layout.snapListener.onCollapse();
			}
		}

		// Returning false lets FlowListLayout pass the event on to its gesture detector.
		return false;
	}

	final ScrollSetupListener setup;
}
