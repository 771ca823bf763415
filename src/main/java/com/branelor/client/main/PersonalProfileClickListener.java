/*
 * Click handler for the profile row; it opens PersonalProfileActivity with no extras.
 * SettingsFragment.onResume reloads the profile on return, so changes saved to UserPrefs there
 * show on the panel.
 */
package com.branelor.client.main;

import android.view.View;

import com.branelor.client.activity.right.PersonalProfileActivity;
import com.branelor.client.util.ActivityNavigator;

class PersonalProfileClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    PersonalProfileClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        ActivityNavigator.navigateTo(owner.getActivity(), PersonalProfileActivity.class);
    }
}
