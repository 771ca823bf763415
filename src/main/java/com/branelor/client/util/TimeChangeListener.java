package com.branelor.client.util;

import android.widget.TimePicker;

/**
 * Forwards each TimePicker change to a DateChangeListener as hour:minute without zero padding, so
 * 09:05 is reported as 9:5.
 */
class TimeChangeListener implements TimePicker.OnTimeChangedListener {
	private final DateChangeListener listener;

	TimeChangeListener(DateChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		listener.onDateChanged(hourOfDay + ":" + minute);
	}
}
