/*
 * Opens a date picker when the age field is tapped. The picker is seeded with the field's current
 * trimmed text, and an AgeEditCallback writes the chosen date back.
 */
package com.branelor.client.activity.right;

import android.view.View;

import com.branelor.client.util.DateTimePicker;

class AgeEditClickListener implements View.OnClickListener {
	final PersonalProfileActivity activity;
	
	AgeEditClickListener(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DateTimePicker.createDatePicker(this.activity, new AgeEditCallback(this), this.activity.ageView.getText().toString().trim()).show();
	}
}
