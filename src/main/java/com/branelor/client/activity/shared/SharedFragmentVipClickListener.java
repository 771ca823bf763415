/*
 * Overlay click handler that hides the SharedFragment guide. It reaches the fragment through the
 * snap listener that created it.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class SharedFragmentVipClickListener implements View.OnClickListener {
    final SharedFragmentSnapListener parentListener;
    SharedFragmentVipClickListener(SharedFragmentSnapListener l) { this.parentListener = l; }

    @Override
    public void onClick(View view) {
        parentListener.fragment.tipHelper.hideGuide("SharedFragment");
    }
}
