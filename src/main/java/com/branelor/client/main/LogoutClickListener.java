package com.branelor.client.main;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    /**
     * Defers to the owner, which shows a confirmation dialog.
     */
    LogoutClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.showLogoutDialog();
    }
}
