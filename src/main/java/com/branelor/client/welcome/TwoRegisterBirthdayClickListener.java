/*
 * Keeps the TwoRegisterActivity so that the BirthdayPickedCallback it creates can reach
 * birthdayView. Each click builds a new dialog and a new callback.
 */
package com.branelor.client.welcome;

import android.view.View;

import com.branelor.client.util.DateTimePicker;

/**
 * 日期的点击事件
 */

class TwoRegisterBirthdayClickListener implements View.OnClickListener {
    final TwoRegisterActivity activity;

    TwoRegisterBirthdayClickListener(TwoRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens a date picker seeded with the current birthday text; BirthdayPickedCallback writes
        // the chosen date back.
        DateTimePicker.createDatePicker(activity, new BirthdayPickedCallback(this), activity.birthdayView.getText().toString().trim()).show();
    }
}
