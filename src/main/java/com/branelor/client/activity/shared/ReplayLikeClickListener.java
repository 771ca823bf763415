/*
 * A click handler whose only work is ReplayActivity.likeItem(); that method decides which item is
 * current.
 */
package com.branelor.client.activity.shared;

import android.view.View;

/**
 * Tapping the panel likes the current item.
 */
class ReplayLikeClickListener implements View.OnClickListener {
    final ReplayActivity activity;
    ReplayLikeClickListener(ReplayActivity a) { this.activity = a; }

    @Override
    public void onClick(View view) { activity.likeItem(); }
}
