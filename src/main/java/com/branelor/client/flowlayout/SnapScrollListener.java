/*
 * Pulls the scroll position back whenever a scroll that no finger is driving reaches either end.
 */
package com.branelor.client.flowlayout;

import android.view.ViewTreeObserver;

class SnapScrollListener implements ViewTreeObserver.OnScrollChangedListener
{
	SnapScrollListener(ScrollSetupListener setup)
	{
		this.setup = setup;
	}

	public void onScrollChanged()
	{
		int scrollY = setup.layout.scrollView.getScrollY();
		// Content remaining below the viewport; 0 or less means the bottom has been reached.
		int bottomPadding = setup.layout.scrollView.getChildAt(0).getBottom() - scrollY - setup.layout.scrollView.getMeasuredHeight();
		
		if ((scrollY <= 0) && (!setup.layout.isTouching)) {
			setup.layout.scrollView.smoothScrollTo(0, setup.layout.topSnapPadding);
		}
		
		// The target leaves bottomSnapPadding pixels below the viewport, the same target
		// ScrollToBottomSnapRunnable uses.
		if ((bottomPadding <= 0) && (!setup.layout.isTouching))
		{
			setup.layout.scrollView.smoothScrollTo(0, setup.layout.scrollView.getChildAt(0).getBottom() - setup.layout.scrollView.getMeasuredHeight() - setup.layout.bottomSnapPadding);
		}
	}

	final ScrollSetupListener setup;
}
