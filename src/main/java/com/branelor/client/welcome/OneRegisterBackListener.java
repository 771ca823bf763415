/*
 * Back-button handler for the first registration screen; it only finishes that screen and saves
 * none of the entered values.
 */
package com.branelor.client.welcome;

import android.view.View;

/**
 * 页面返回点击事件
 */

class OneRegisterBackListener implements View.OnClickListener {
    final OneRegisterActivity activity;

    OneRegisterBackListener(OneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
