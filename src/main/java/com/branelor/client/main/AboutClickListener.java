package com.branelor.client.main;

import android.os.Bundle;
import android.view.View;

import com.branelor.client.activity.right.AboutBranelorActivity;
import com.branelor.client.util.ActivityNavigator;

class AboutClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    AboutClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Passes the boolean extra "Branelor" as false. The key must match the one the target
        // activity reads.
        Bundle extras = new Bundle();
        extras.putBoolean("Branelor", false);
        ActivityNavigator.navigateTo(owner.getActivity(), AboutBranelorActivity.class,
                extras);
    }
}
