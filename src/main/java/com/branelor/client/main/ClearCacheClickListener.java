/*
 * Click handler for the clear-cache row; it only opens the confirmation dialog through
 * SettingsFragment.showClearCacheDialog.
 */
package com.branelor.client.main;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    ClearCacheClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.showClearCacheDialog();
    }
}
