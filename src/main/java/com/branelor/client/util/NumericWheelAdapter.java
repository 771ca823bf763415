/*
 * Number wheel from minValue to maxValue that colors the item whose offset equals selectedIndex,
 * passing the index from getItem to configureTextView the same way as the month adapter.
 * selectedIndex counts from minValue, so the year wheel passes currentYear - minYear, which is 80.
 */
package com.branelor.client.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Numeric Wheel adapter.
 */
class NumericWheelAdapter extends kankan.wheel.widget.adapters.NumericWheelAdapter {
	int currentPosition;
	/**
	 * Offset from minValue, e.g. 14 for day 15 on a wheel starting at 1.
	 */
	int selectedIndex;

	public NumericWheelAdapter(Context context, int minValue, int maxValue,
			int selectedIndex) {
		super(context, minValue, maxValue);
		this.selectedIndex = selectedIndex;
		setTextSize(22);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		currentPosition = index;
		return super.getItem(index, cachedView, parent);
	}

	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		// 高亮选中项
		if (currentPosition == selectedIndex) {
			view.setTextColor(0xFF0000F0);
		}
		view.setTypeface(Typeface.SANS_SERIF);
	}
}
