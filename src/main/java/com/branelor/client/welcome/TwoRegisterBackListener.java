/*
 * Back-button handler for the second registration screen; it only finishes that screen.
 */
package com.branelor.client.welcome;

import android.view.View;

/**
 * 页面返回的点击事件
 */

class TwoRegisterBackListener implements View.OnClickListener {
    final TwoRegisterActivity activity;

    TwoRegisterBackListener(TwoRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
