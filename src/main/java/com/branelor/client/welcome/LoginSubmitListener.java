/*
 * Handles the email login button: it reads the two fields, checks them locally, and then either
 * starts the login request or shows one error toast. The values are stored on the login screen's
 * loginEmail and loginPassword fields before any request is built.
 */
package com.branelor.client.welcome;

import android.view.View;

import com.branelor.client.R;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆按钮的点击事件
 */

class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Both fields are trimmed first, so surrounding spaces never reach the request; the
            // password is kept in loginPassword.
            activity.loginEmail = activity.emailInput.getText().toString().trim();
            activity.loginPassword = activity.passwordInput.getText().toString().trim();
            // All three checks must pass; an empty email, a malformed email or an empty password
            // all show the same wrong-email-or-password toast, so the user is not told which one
            // failed.
            if (StringUtil.isNotEmpty(activity.loginEmail)
                    && ValidateUtils.isValidEmail(activity.loginEmail)
                    && StringUtil.isNotEmpty(activity.loginPassword)) {
                Map<String, Object> map = new HashMap<String, Object>();
                // No requestType is set here, unlike the third-party login, which sends 2.
                map.put("tag", "loginEmail");
                map.put("email", activity.loginEmail);
                map.put("password", activity.loginPassword);
                map.put("requestTitle", activity.getResources().getString(R.string.loginning));
                activity.startHttpTask(map);
            } else {
                ToastUtils.show(activity, activity.getResources().getString(R.string.wrong_email_or_password));
            }
        } catch (Exception e) {
            // Any exception, for example from reading the inputs, is only printed, and the click
            // does nothing further.
            e.printStackTrace();
        }
    }
}
