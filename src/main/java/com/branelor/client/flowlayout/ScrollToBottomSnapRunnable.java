/*
 * Smoothly scrolls so that bottomSnapPadding pixels of content remain below the viewport; content
 * bottom 3000, viewport 1000 and padding 200 give 1800.
 */
package com.branelor.client.flowlayout;

class ScrollToBottomSnapRunnable implements Runnable
{
	ScrollToBottomSnapRunnable(SnapTouchListener touchListener)
	{
		this.touchListener = touchListener;
	}

	public void run() {
		int scrollTarget = touchListener.setup.layout.scrollView.getChildAt(0).getBottom() - touchListener.setup.layout.scrollView.getMeasuredHeight() - touchListener.setup.layout.bottomSnapPadding;
		touchListener.setup.layout.scrollView.smoothScrollTo(0, scrollTarget);
	}

	final SnapTouchListener touchListener;
}
