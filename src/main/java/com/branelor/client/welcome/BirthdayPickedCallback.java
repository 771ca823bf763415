/*
 * Date-picker callback created by TwoRegisterBirthdayClickListener. It reaches the birthday view
 * through that listener's activity, and validateInput later reads that text as the birthday.
 */
package com.branelor.client.welcome;

import com.branelor.client.util.DateChangeListener;

/**
 * Receives the picked date and puts it in the birthday field.
 */
class BirthdayPickedCallback implements DateChangeListener {
    final TwoRegisterBirthdayClickListener owner;

    BirthdayPickedCallback(TwoRegisterBirthdayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateChanged(String date) {
        // The date string is shown as given, with no reformatting.
        owner.activity.birthdayView.setText(date);
    }
}
