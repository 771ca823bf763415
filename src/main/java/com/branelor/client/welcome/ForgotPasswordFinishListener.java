/*
 * Click handler that finishes the forgot-password screen it was built with, closing that page
 * without submitting anything.
 */
package com.branelor.client.welcome;

import android.view.View;

/**
 * 关闭页面点击事件
 */

class ForgotPasswordFinishListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ForgotPasswordFinishListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
