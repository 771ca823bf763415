package com.branelor.client.util;

import android.content.Context;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.OnWheelChangedListener;

/**
 * One instance is attached to the year, month and day wheels of a date dialog. Any change rebuilds
 * the day wheel for the picked month, clamping the day, and sends the resulting date string to
 * DateTimePicker.callback, the static listener of the most recently created date dialog.
 */
class WheelChangeListener implements OnWheelChangedListener {
	private final WheelView year;
	private final WheelView month;
	private final WheelView day;
	private final Context context;

	WheelChangeListener(WheelView year, WheelView month, WheelView day,
			Context context) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.context = context;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The changed wheel and its old and new values are ignored; the date is read back from all
		// three wheels.
		String text = DateTimePicker.updateDayWheel(year, month, day,
				context);
		DateTimePicker.callback.onDateChanged(text);
	}
}
