package com.branelor.client.welcome;

import android.os.Bundle;
import android.view.View;

import com.branelor.client.activity.right.AboutBranelorActivity;
import com.branelor.client.util.ActivityNavigator;

/**
 * Opens the about screen from the login page.
 */
class LoginAboutClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginAboutClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The about screen gets a true "Branelor" flag; the key must match what that screen reads.
        Bundle extras = new Bundle();
        extras.putBoolean("Branelor", true);
        ActivityNavigator.startActivity(activity, AboutBranelorActivity.class, extras);
    }
}
