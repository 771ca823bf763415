/*
 * Replacement for Android-PullToRefresh's PullToRefreshListView: a ListView inside the pull
 * wrapper e. k() is the obfuscated name of onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends e {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		list.setId(android.R.id.list);
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = (ListView) getRefreshableView();
		return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = (ListView) getRefreshableView();
		int n = list.getChildCount();
		return n == 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(n - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	public void k() {
		onRefreshComplete();
	}
}
