/*
 * One-shot setup after the layout pass that follows setSnapPadding. It sets the minimum height and
 * scrolls to the snap offset after 500 ms. It also installs the snap touch and scroll listeners
 * and turns off over-scroll above GINGERBREAD.
 */
package com.branelor.client.flowlayout;

import android.os.Build;
import android.view.ViewTreeObserver;

class ScrollSetupListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	ScrollSetupListener(FlowListLayout layout)
	{
		this.layout = layout;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout()
	{
		layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		layout.findScrollView();
		// findScrollView must run first, because the posted runnables and the listeners all use
		// scrollView.
		layout.post(new MinHeightRunnable(this));
		layout.scrollView.postDelayed(new BottomPaddingScrollRunnable(this), 500L);
		layout.addTouchListener(new SnapTouchListener(this));
		layout.scrollView.getViewTreeObserver().addOnScrollChangedListener(new SnapScrollListener(this));

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
			layout.disableOverScroll();
	}

	final FlowListLayout layout;
}
