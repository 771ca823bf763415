/*
 * Close-button handler for the second registration screen; it only finishes that screen.
 */
package com.branelor.client.welcome;

import android.view.View;

class TwoRegisterCloseListener implements View.OnClickListener {
    final TwoRegisterActivity activity;

    TwoRegisterCloseListener(TwoRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
