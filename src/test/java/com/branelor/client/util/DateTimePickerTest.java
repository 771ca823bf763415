/*
 * Checks that the DateTimePicker date dialog reports its date once when shown and again after each
 * wheel move, keeping the day inside the chosen month.
 */
package com.branelor.client.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import com.branelor.client.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {

	@Test
	public void wheelsReturnThePickedDate() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> dates = new ArrayList<String>();
		Dialog dialog = DateTimePicker.createDatePicker(activity, new DateChangeListener() {
			@Override
			public void onDateChanged(String newDate) {
				dates.add(newDate);
			}
		}, "2012-01-31");
		dialog.show();
		// show() alone triggers the first callback, and it carries the start date unchanged.
		assertEquals("2012-01-31", dates.get(0));

		WheelView year = (WheelView) dialog.findViewById(R.id.year);
		WheelView month = (WheelView) dialog.findViewById(R.id.month);
		WheelView day = (WheelView) dialog.findViewById(R.id.day);
		int yearIndex = year.getCurrentItem();
		// Year item 0 is the current year minus 80, so 2012 sits at index 2012 − (current year −
		// 80).
		assertEquals(2012, Calendar.getInstance().get(Calendar.YEAR) - 80 + yearIndex);

		month.setCurrentItem(1);
		// Item 1 is February, and 2012 is a leap year, so January 31 becomes the 29th.
		assertEquals("2012-02-29", dates.get(dates.size() - 1));

		year.setCurrentItem(yearIndex + 1);
		// February 2013 has 28 days, so the day drops to 28, which the zero-based day wheel shows
		// as item 27.
		assertEquals("2013-02-28", dates.get(dates.size() - 1));
		assertEquals(27, day.getCurrentItem());
	}
}
