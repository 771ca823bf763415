/*
 * Reloads the replay's comments in the background. It loads them off the main thread, then on the
 * main thread refreshes the list adapter and ends the pull-to-refresh spinner.
 */
package com.branelor.client.activity.shared;

import android.os.AsyncTask;

import java.util.List;

class ReplayLoadTask extends AsyncTask<Void, Void, List> {
    final ReplayActivity activity;
    ReplayLoadTask(ReplayActivity a) { this.activity = a; }

    @Override
    protected List doInBackground(Void... params) {
        // loadComments fills activity.list, and that same list is returned.
        activity.loadComments();
        return activity.list;
    }

    @Override
    protected void onPostExecute(List result) {
        // onPostExecute runs on the UI thread, where the adapter and list view may safely be
        // touched.
        activity.adapter.notifyDataSetChanged();
        activity.lv.onRefreshComplete();
        super.onPostExecute(result);
    }
}
