/*
 * Shows the month strings on a wheel in a sans-serif face and colors the item at selectedIndex.
 * getItem records the index being built, so configureTextView, which gets no index, can compare it
 * during the super call.
 */
package com.branelor.client.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Adapter for string based wheel. Highlights the selected value.
 */
class MonthWheelAdapter extends ArrayWheelAdapter<String> {
	/**
	 * Set in getItem and read by configureTextView within the same call.
	 */
	int currentPosition;

	/**
	 * 选中项的位置
	 * */
	int selectedIndex;

	public MonthWheelAdapter(Context context, String[] items, int selectedIndex) {
		super(context, items);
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
