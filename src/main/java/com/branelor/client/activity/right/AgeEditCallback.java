/*
 * Receives the date string chosen in the birth-date picker and writes it straight into the profile
 * screen's age text view.
 */
package com.branelor.client.activity.right;

import com.branelor.client.util.DateChangeListener;

class AgeEditCallback implements DateChangeListener {
	final AgeEditClickListener clickListener;
	
	AgeEditCallback(AgeEditClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onDateChanged(String dateStr) {
		clickListener.activity.ageView.setText(dateStr);
	}
}
