/*
 * Click handler that starts Sina Weibo authorization on the login screen, passing the Frontia
 * media type name and provider code 1; the Qzone button uses 2.
 */
package com.branelor.client.welcome;

import android.view.View;

import com.baidu.frontia.api.FrontiaAuthorization;

/**
 * Description：微博登陆点击事件
 */

class LoginWeiboClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginWeiboClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.authorizeWith(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), 1);
    }
}
