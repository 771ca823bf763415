/*
 * Runnable for the welcome screen that opens the main screen when UserPrefs reports a logged-in
 * user, and the login screen otherwise.
 */
package com.branelor.client.welcome;

import com.branelor.client.util.UserPrefs;

/**
 * 根据登录状态跳转页面，并关闭欢迎页
 */
class WelcomeRedirectRunnable implements Runnable {
    final Welcome activity;

    WelcomeRedirectRunnable(Welcome activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UserPrefs.isLoggedIn(activity)) {
            activity.navigateToMain();
        } else {
            activity.navigateToLogin();
        }
        // Finishes the welcome screen in both cases, so Back does not return to it.
        activity.finish();
    }
}
