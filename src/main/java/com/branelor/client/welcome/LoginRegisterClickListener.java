package com.branelor.client.welcome;

import android.view.View;

import com.branelor.client.util.ActivityNavigator;
import com.branelor.client.util.BroadcastUtil;

/**
 * Description：我要注册按钮点击事件
 */

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Registered once, before the register screen first opens; the action must match the one
        // LoginFinishReceiver checks.
        if (activity.receiver == null) {
            activity.receiver = new LoginFinishReceiver(activity);
            BroadcastUtil.registerReceiver(activity, activity.receiver, TwoRegisterActivity.REGISTER_OK_ACTION);
        }
        ActivityNavigator.startActivity(activity, OneRegisterActivity.class);
    }
}
