/*
 * Close-button handler for the first registration screen; like the back button, it only finishes
 * that screen.
 */
package com.branelor.client.welcome;

import android.view.View;

/**
 * 页面关闭点击事件
 */

class OneRegisterCloseListener implements View.OnClickListener {
    final OneRegisterActivity activity;

    OneRegisterCloseListener(OneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
