/*
 * Polls every 50 ms while an authorization load runs. Once more than 60 whole seconds have passed,
 * it cancels the task, sets timedOut, shows a connection-failure toast and hides the loading bar.
 */
package com.branelor.client.activity.shared;

import android.view.View;

import com.branelor.client.R;
import com.branelor.client.util.ToastUtils;

class SharedFragmentTimeoutTask implements Runnable {
    final SharedFragment fragment;
    SharedFragmentTimeoutTask(SharedFragment f) { this.fragment = f; }

    @Override
    public void run() {
        // A run after a timeout only hides the bar and does not post itself again, which ends the
        // loop.
        if (fragment.timedOut) {
            fragment.loadingBar.setVisibility(View.INVISIBLE);
        } else {
            long elapsed = System.currentTimeMillis() - fragment.loadStart;
            // Because of integer division, the limit is hit only when elapsed reaches 61,000 ms;
            // 60,999 / 1000 is 60.
            if ((elapsed / 1000L) > 60L) {
                fragment.requesting = false;
                if (fragment.loadTask != null) {
                    fragment.loadTask.cancel(true);
                    fragment.loadTask = null;
                }
                fragment.timedOut = true;
                ToastUtils.show(fragment.getActivity(), fragment.getActivity().getApplicationContext().getString(R.string.tips_connection_failed));
                fragment.loadingBar.setVisibility(View.INVISIBLE);
            } else {
                // Posts itself again; the loop ends only by timing out or by cancelPendingWork
                // removing the callback.
                fragment.handler.postDelayed(this, 50L);
            }
        }
    }
}
