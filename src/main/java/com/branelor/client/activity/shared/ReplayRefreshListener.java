package com.branelor.client.activity.shared;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.l;

/**
 * Pull-to-refresh handler for the replay comment list.
 */
class ReplayRefreshListener implements l {
    final ReplayActivity activity;
    ReplayRefreshListener(ReplayActivity a) { this.activity = a; }

    @Override
    public void a(e view) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), 524305);
        // The label shows the current time as the last refresh.
        view.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Cleared before the load starts, so ReplayLoadTask treats this as a later page.
        activity.isTop = false;
        new ReplayLoadTask(activity).execute(new Void[0]);
    }
}
