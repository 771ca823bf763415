/*
 * A horizontal strip of equal-width TextView tabs built from a list of TabInfo, with an underline
 * drawn over the children. init builds the tabs and takes the ViewPager. onScrolled moves the
 * underline and setSelected recolours the titles. Tapping a title turns the pager.
 */
package com.branelor.client.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelor.client.R;

import java.util.ArrayList;

/**
 * Tab strip above the ViewPager: one tab per TabInfo (title getTag(), icon getExtra()), an
 * underline that follows the pager's scroll, and a tap on a tab turns the pager to it.
 */
public class TitleIndicator extends LinearLayout implements View.OnClickListener {

	private ViewPager pager;
	private int tabCount;
	private int selectedIndex;
	/** Scroll position of the pager in pixels, as IndicatorFragment.onPageScrolled computes it. */
	private int scrollPx;
	private final Paint linePaint = new Paint();
	/**
	 * The underline is 3 dp thick, for example 6 px at density 2.
	 */
	private final int lineHeight;

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		linePaint.setColor(getResources().getColor(R.color.title_indicator_line));
		lineHeight = (int) (3 * getResources().getDisplayMetrics().density);
	}

	public void init(int startIndex, ArrayList tabs, ViewPager pager) {
		this.pager = pager;
		// Calling init again replaces all tabs.
		removeAllViews();
		tabCount = tabs.size();
		for (int i = 0; i < tabCount; i++) {
			IndicatorFragment.TabInfo tab = (IndicatorFragment.TabInfo) tabs.get(i);
			TextView title = new TextView(getContext());
			title.setGravity(Gravity.CENTER);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			title.setText(tab.getTag());
			if (tab.getExtra() != 0)
				title.setCompoundDrawablesWithIntrinsicBounds(0, tab.getExtra(), 0, 0);
			// The index is stored as the view tag and read back in onClick.
			title.setTag(i);
			title.setOnClickListener(this);
			// Width 0 with weight 1 gives every tab the same share of the strip.
			addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setSelected(startIndex);
	}

	public void onScrolled(int px) {
		scrollPx = px;
		invalidate();
	}

	public void setSelected(int index) {
		selectedIndex = index;
		for (int i = 0; i < getChildCount(); i++) {
			TextView title = (TextView) getChildAt(i);
			title.setSelected(i == index);
			title.setTextColor(getResources().getColor(i == index ? R.color.title_indicator_text_selected
					: R.color.title_indicator_text));
		}
		invalidate();
	}

	@Override
	public void onClick(View v) {
		// The tags are boxed ints set by init, and pager stays null until init runs.
		pager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (tabCount == 0)
			return;
		// For example, 3 tabs on a 720 px strip make each tab, and the underline, 240 px wide.
		float tabWidth = (float) getWidth() / tabCount;
		// Before the pager has a width the underline sits under the selected tab.
		float left = selectedIndex * tabWidth;
		if (pager != null && pager.getWidth() > 0)
			left = scrollPx * tabWidth / (pager.getWidth() + pager.getPageMargin());
		canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
	}
}
