/*
 * A click handler that flips ReplayActivity's mEmoji grid between shown and hidden. It keeps the
 * state in the activity's own isShowGrid field, so both sides read the same flag.
 */
package com.branelor.client.activity.shared;

import android.view.View;

/**
 * Toggles the emoji grid under the comment box. isShowGrid must always match the grid's
 * visibility.
 */
class ReplayEmojiToggleListener implements View.OnClickListener {
    final ReplayActivity activity;
    ReplayEmojiToggleListener(ReplayActivity a) { this.activity = a; }

    @Override
    public void onClick(View view) {
        // The flag decides the branch, not the view's current visibility.
        if (activity.isShowGrid) {
            activity.mEmoji.setVisibility(View.GONE);
            activity.isShowGrid = false;
        } else {
            // Showing goes through showFaces, while hiding only changes visibility.
            activity.showFaces();
            activity.isShowGrid = true;
        }
    }
}
