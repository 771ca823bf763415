/*
 * Broadcast receiver that closes the login screen once registration reports success, so the user
 * does not land back on login after registering.
 */
package com.branelor.client.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登陆页面收到广播后关闭本页面
 */

class LoginFinishReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    LoginFinishReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored; a failure inside finish is only printed.
        if (TwoRegisterActivity.REGISTER_OK_ACTION.equals(action)) {
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
