/*
 * Builds two dialogs, a date picker made of year, month and day wheels and a 24-hour time picker,
 * each reporting its value as text to a DateChangeListener. Both report the starting value at
 * once, before the user moves anything. The date picker keeps its year range and listener in
 * static fields that updateDayWheel and WheelChangeListener read. So only the latest date dialog's
 * listener receives changes, and updateDayWheel needs createDatePicker to have run first.
 */
package com.branelor.client.util;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.branelor.client.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

public class DateTimePicker {
	private static int minYear;
	private static int currentYear;
	private static int maxYear;
	static DateChangeListener callback;

	/**
	 * 月份
	 * */
	private static String[] months = new String[] { "01", "02", "03", "04",
			"05", "06", "07", "08", "09", "10", "11", "12" };

	/**
	 * @param listener
	 *            日期监听回调
	 * @param defaultDate
	 *            格式：yyyy-MM-dd
	 */
	public static Dialog createDatePicker(final Context context,
			DateChangeListener listener, String defaultDate) {
		// A non-empty defaultDate must be yyyy-MM-dd with three dash-separated parts; fewer parts
		// throw when indexed below.
		final boolean useCustomDate = StringUtil.isNotEmpty(defaultDate);
		callback = listener;
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.date_dialog_layout);

		final WheelView month = (WheelView) dialog.findViewById(R.id.month);
		final WheelView year = (WheelView) dialog.findViewById(R.id.year);
		final WheelView day = (WheelView) dialog.findViewById(R.id.day);

		Calendar c = Calendar.getInstance();
		final WheelChangeListener wheelListener = new WheelChangeListener(year,
				month, day, context);
		int curMonth = 0;
		int curYear = 0;
		int curDay = 0;
		if (useCustomDate) {
			String[] parts = defaultDate.split("-");
			// Month and day become zero-based wheel positions: 2020-03-15 gives curYear 2020,
			// curMonth 2 and curDay 14.
			curMonth = StringUtil.toInt(parts[1]) - 1;
			curYear = StringUtil.toInt(parts[0]);
			curDay = StringUtil.toInt(parts[2]) - 1;
		} else {
			curMonth = c.get(Calendar.MONTH);
			curYear = c.get(Calendar.YEAR);
			curDay = c.get(Calendar.DATE) - 1;
		}

		// The highlighted month is the real current month, not the default one.
		month.setViewAdapter(new MonthWheelAdapter(context, months, c
				.get(Calendar.MONTH)));
		month.setCurrentItem(curMonth);
		month.addChangingListener(wheelListener);

		currentYear = c.get(Calendar.YEAR);
		// The wheel spans the current year minus 80 to plus 20; in 2024 that is 1944 to 2044, with
		// the current year at item 80.
		minYear = currentYear - 80;
		maxYear = currentYear + 20;

		year.setViewAdapter(new NumericWheelAdapter(context, minYear, maxYear,
				currentYear - minYear));
		year.setCurrentItem(curYear - minYear);
		year.addChangingListener(wheelListener);

		// Runs after the year and month items are set, since it reads them to size the day wheel,
		// and before the day item is set, since it replaces the day adapter.
		updateDayWheel(year, month, day, context);
		day.setCurrentItem(curDay);
		day.addChangingListener(wheelListener);

		// The listener gets the starting date as given, or today's date from the system clock,
		// before any wheel moves.
		if (useCustomDate)
			callback.onDateChanged(defaultDate);
		else {
			String nowAsStr = DateFormat.format("yyyy-MM-dd",
					System.currentTimeMillis()).toString();
			callback.onDateChanged(nowAsStr);
		}

		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * 更新天数
	 * */
	static String updateDayWheel(final WheelView year, final WheelView month,
			final WheelView day, Context context) {
		Calendar calendar = Calendar.getInstance();
		// today only chooses the highlighted day position; the picked year and month come from the
		// wheels.
		int today = calendar.get(Calendar.DATE);
		// Day 1 first, so that today's day of month can't roll the picked month over.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR, minYear + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		// Number of days in the picked month, e.g. 29 for February 2024.
		int maxNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new NumericWheelAdapter(context, 1, maxNum, today - 1));

		int curr = day.getCurrentItem() + 1;
		// Keeps the selected day within the new month: day 31 selected and then April picked gives
		// 30, item 29.
		day.setCurrentItem(Math.min(maxNum, curr) - 1, true);

		// The month is zero-padded from the months table but the day is not, so 9 February 2024
		// reads 2024-02-9.
		return minYear + year.getCurrentItem() + "-" + months[month.getCurrentItem()]
				+ "-" + (day.getCurrentItem() + 1);
	}

	public static Dialog createTimePicker(Context context,
			DateChangeListener listener, String defaultDate) {
		int hour = 0;
		int minute = 0;

		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.time_dialog_layout);
		TimePicker timePicker = (TimePicker) dialog
				.findViewById(R.id.mTimePicker);
		timePicker.setIs24HourView(true);

		Calendar c = Calendar.getInstance();
		// A non-empty defaultDate is read as hour:minute.
		if (StringUtil.isNotEmpty(defaultDate)) {
			String[] parts = defaultDate.split(":");
			hour = StringUtil.toInt(parts[0]);
			minute = StringUtil.toInt(parts[1]);
		} else {
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
		}
		// Reports unpadded numbers, e.g. 9:5 for 09:05, before the dialog is shown.
		listener.onDateChanged(hour + ":" + minute);

		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);

		// Attached after the starting hour and minute are set, so setting them does not report
		// again through this listener.
		timePicker.setOnTimeChangedListener(new TimeChangeListener(listener));
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

}
