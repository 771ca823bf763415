/*
 * Smoothly scrolls the layout's scroll view down to an offset equal to bottomSnapPadding;
 * ScrollSetupListener posts it with a delay.
 */
package com.branelor.client.flowlayout;

class BottomPaddingScrollRunnable implements Runnable
{
	BottomPaddingScrollRunnable(ScrollSetupListener setup)
	{
		this.setup = setup;
	}

	public void run() {
		setup.layout.scrollView.smoothScrollTo(0, setup.layout.bottomSnapPadding);
	}

	final ScrollSetupListener setup;
}
