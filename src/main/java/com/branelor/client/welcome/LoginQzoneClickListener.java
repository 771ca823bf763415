/*
 * Click handler that starts Qzone authorization on the login screen, passing the Frontia media
 * type name and provider code 2; the Weibo button uses 1 instead.
 */
package com.branelor.client.welcome;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization;

/**
 * Description：Qzone登陆点击事件
 */

class LoginQzoneClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginQzoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.authorizeWith(FrontiaAuthorization.MediaType.QZONE.toString(), 2);
    }
}
