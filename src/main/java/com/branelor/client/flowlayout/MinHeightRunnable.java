/*
 * Sets the layout's minimum height to the scroll view's height minus the layout's top plus
 * bottomSnapPadding; for example, 1000 - 50 + 200 = 1150.
 */
package com.branelor.client.flowlayout;

class MinHeightRunnable implements Runnable
{
	MinHeightRunnable(ScrollSetupListener setup)
	{
		this.setup = setup;
	}

	public void run() {
		setup.layout.setMinimumHeight(setup.layout.scrollView.getMeasuredHeight() - setup.layout.getTop() + setup.layout.bottomSnapPadding);
	}

	final ScrollSetupListener setup;
}
