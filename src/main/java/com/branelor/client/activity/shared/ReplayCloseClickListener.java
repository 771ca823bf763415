/*
 * Click handler that closes the replay screen by finishing ReplayActivity.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class ReplayCloseClickListener implements View.OnClickListener {
    final ReplayActivity activity;
    ReplayCloseClickListener(ReplayActivity a) { this.activity = a; }

    @Override
    public void onClick(View view) { activity.finish(); }
}
