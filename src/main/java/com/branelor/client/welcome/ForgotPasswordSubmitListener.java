/*
 * Click handler that passes the submit button's click straight to the forgot-password screen's
 * attemptReset, leaving the reset work to that method.
 */
package com.branelor.client.welcome;

import android.view.View;

/**
 * 提交按钮的点击事件
 */

class ForgotPasswordSubmitListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ForgotPasswordSubmitListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptReset();
    }
}
