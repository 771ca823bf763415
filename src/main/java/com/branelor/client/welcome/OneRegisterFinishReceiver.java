/*
 * Broadcast receiver that closes the first registration screen when registration succeeds, so that
 * this step is not left behind once the second step completes.
 */
package com.branelor.client.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 注册成功广播通知finish本页面
 */

class OneRegisterFinishReceiver extends BroadcastReceiver {
    final OneRegisterActivity activity;

    OneRegisterFinishReceiver(OneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the register-OK action is handled; any error from finish is printed and not
        // rethrown.
        if (TwoRegisterActivity.REGISTER_OK_ACTION.equals(action)) {
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
