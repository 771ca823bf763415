/*
 * Smoothly scrolls back to the offset topSnapPadding, leaving that much content hidden above the
 * viewport.
 */
package com.branelor.client.flowlayout;

class ScrollToTopSnapRunnable implements Runnable
{
	ScrollToTopSnapRunnable(SnapTouchListener touchListener)
	{
		this.touchListener = touchListener;
	}

	public void run() {
		touchListener.setup.layout.scrollView.smoothScrollTo(0, touchListener.setup.layout.topSnapPadding);
	}

	final SnapTouchListener touchListener;
}
