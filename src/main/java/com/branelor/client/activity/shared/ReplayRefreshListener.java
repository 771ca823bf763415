/*
 * Pull-to-refresh handler for the replay comment list. It stamps the header's last-updated label
 * with the current abbreviated date and time, clears isTop, and starts a comment reload.
 */
package com.branelor.client.activity.shared;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplayRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ReplayActivity activity;
    ReplayRefreshListener(ReplayActivity a) { this.activity = a; }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> view) {
        String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        view.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        activity.isTop = false;
        // A new task is created on every pull because an AsyncTask instance can execute only once.
        new ReplayLoadTask(activity).execute(new Void[0]);
    }
}
