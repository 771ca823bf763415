package com.branelor.client.activity.shared;

import android.view.View;

/**
 * Tapping the panel likes the current item.
 */
class ReplayPanelClickListener implements View.OnClickListener {
    final ReplayActivity activity;
    ReplayPanelClickListener(ReplayActivity a) { this.activity = a; }

    @Override
    public void onClick(View view) { activity.likeItem(); }
}
