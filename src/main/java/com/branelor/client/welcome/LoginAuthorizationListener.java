/*
 * Receives the result of a Frontia third-party authorization started from the login screen and, on
 * success, asks that screen to log in with the returned account id. Cancel and failure are only
 * logged under the "ww" tag, so the user sees no message from here.
 */
package com.branelor.client.welcome;

import android.util.Log;

import com.baidu.frontia.FrontiaUser;
import com.baidu.frontia.api.FrontiaAuthorizationListener;
import com.branelor.client.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:第三方授权登陆完成监听
 */

class LoginAuthorizationListener implements FrontiaAuthorizationListener.AuthorizationListener {
    final LoginActivity activity;
    /**
     * Provider code given by the caller, forwarded unchanged as "type" in the login request.
     */
    private final int type;

    LoginAuthorizationListener(LoginActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onCancel() {
        Log.d("ww", "cancel");
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        Log.d("ww", "errCode:" + errCode + ", errMsg:" + errMsg);
    }

    @Override
    public void onSuccess(FrontiaUser user) {
        // The keys and requestType 2 must match what the login screen's startHttpTask reads.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tag", "loginAcc");
        map.put("type", type);
        map.put("account", user.getId());
        map.put("requestTitle", activity.getResources().getString(R.string.loginning));
        map.put("requestType", 2);
        activity.startHttpTask(map);
    }

}
