/*
 * Click handler for the clear-AR row; it only opens the confirmation dialog through
 * SettingsFragment.showClearARDialog.
 */
package com.branelor.client.main;

import android.view.View;

class ClearARClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    ClearARClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.showClearARDialog();
    }
}
