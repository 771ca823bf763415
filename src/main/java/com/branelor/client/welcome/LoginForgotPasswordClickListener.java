/*
 * Click handler on the login screen that opens the forgot-password screen through
 * ActivityNavigator, without passing any extras.
 */
package com.branelor.client.welcome;

import android.view.View;

import com.branelor.client.util.ActivityNavigator;

/**
 * Description：忘记密码点击事件
 */

class LoginForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivity(activity, ForgotPasswordActivity.class);
    }
}
