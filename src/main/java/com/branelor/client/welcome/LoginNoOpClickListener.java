/*
 * Click handler whose onClick has no body, so clicks on the view it is set on have no effect.
 */
package com.branelor.client.welcome;

import android.view.View;

/**
 * 空操作点击事件
 */
class LoginNoOpClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginNoOpClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
