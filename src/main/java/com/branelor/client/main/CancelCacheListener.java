/*
 * Cancel handler for the clear-cache dialog. It dismisses the dialog given to its constructor, not
 * the DialogInterface passed to onClick, so it must be built with the same dialog it is attached
 * to.
 */
package com.branelor.client.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelCacheListener implements DialogInterface.OnClickListener {
    final SettingsFragment owner;
    private final AlertDialog dialog;

    CancelCacheListener(SettingsFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
      this.dialog.dismiss();
    }
}
