/*
 * Replacement for Android-PullToRefresh's PullToRefreshBase: a vertical wrapper of a scrolling
 * view T with a label above and below it. Dragging down at the top, or up at the end,
 * further than 60dp and letting go shows "正在加载…" and calls the refresh listener;
 * onRefreshComplete() hides the label again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Called on the main thread when the user has pulled the view far enough. */
	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The loading layout's proxy: only the last-updated label is set through it. */
	public class LoadingLayoutProxy {
		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdated = label;
			showLabel();
		}
	}

	private final T refreshableView;
	private final TextView header, footer;
	private final int slop, threshold;
	private OnRefreshListener<T> listener;
	private CharSequence lastUpdated;
	private String state = "";
	private float startY;
	/** 0 none, 1 pulling down from the top, -1 pulling up from the end. */
	private int pull;
	private boolean refreshing;

	/**
	 * The ptr attributes in attrs, such as ptrMode, are not read here, and both ends always pull;
	 * the library reads them and by default pulls only from the start.
	 */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	private static TextView label(Context context) {
		TextView t = new TextView(context);
		t.setGravity(Gravity.CENTER);
		t.setPadding(0, 16, 0, 16);
		t.setVisibility(GONE);
		return t;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its first item at its top edge. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the view shows its last item at its bottom edge. */
	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return new LoadingLayoutProxy();
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		pull = 0;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			pull = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			detectPull(ev);
		}
		return pull != 0;
	}

	/** A drag past the touch slop at the top (down) or at the end (up) starts a pull. */
	private void detectPull(MotionEvent ev) {
		if (refreshing || pull != 0)
			return;
		float dy = ev.getY() - startY;
		if (dy > slop && isReadyForPullStart())
			pull = 1;
		else if (dy < -slop && isReadyForPullEnd())
			pull = -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
			detectPull(ev);
		float dy = (ev.getY() - startY) * pull;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pull = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pull != 0)
				showLabel(dy >= threshold ? "松开加载" : pull > 0 ? "下拉加载" : "上拉加载");
			return true;
		case MotionEvent.ACTION_UP:
			if (pull != 0 && dy >= threshold) {
				refreshing = true;
				showLabel("正在加载…");
				if (listener != null)
					listener.onRefresh(this);
			} else {
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing)
				onRefreshComplete();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void showLabel(String text) {
		state = text;
		showLabel();
	}

	private void showLabel() {
		TextView t = pull < 0 ? footer : pull > 0 ? header : null;
		if (t == null)
			return;
		t.setText(lastUpdated == null ? state : state + "\n" + lastUpdated);
		t.setVisibility(VISIBLE);
	}
}
