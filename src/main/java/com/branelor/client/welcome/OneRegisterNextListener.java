/*
 * Next-step handler for the first registration screen: it reads the email and password, trims
 * surrounding spaces, and leaves all checking and moving on to validateAndNext.
 */
package com.branelor.client.welcome;

import android.view.View;

/**
 * 下一步的点击事件
 */

class OneRegisterNextListener implements View.OnClickListener {
    final OneRegisterActivity activity;

    OneRegisterNextListener(OneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String email = activity.emailInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString().trim();
        activity.validateAndNext(email, password);
    }
}
