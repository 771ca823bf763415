package com.branelor.client.main;

import android.content.DialogInterface;

import com.branelor.client.arwindow.ARRecordManager;
import com.branelor.client.base.RootApp;
import com.branelor.client.util.ActivityNavigator;
import com.branelor.client.util.UserPrefs;
import com.branelor.client.welcome.LoginActivity;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment owner;

    LogoutConfirmListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The steps run in order: clear the saved user, finish activities, clear the AR records,
        // open login, and finish this activity. An exception at any step is logged and the
        // remaining steps are skipped.
        try {
            UserPrefs.clearUser(owner.getActivity());
            RootApp.getInstance().finishAllActivities();
            ARRecordManager.clearInstance();
            ActivityNavigator.navigateTo(owner.getActivity(), LoginActivity.class);
            owner.getActivity().finish(); 
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
