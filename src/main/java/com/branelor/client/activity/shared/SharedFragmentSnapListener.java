/*
 * Handles a tap on a flow-list card. It swaps the card strip for the invitation code view, frees
 * the flow list, shows the vipshow guide, and wires the main overlay so a tap hides that guide.
 */
package com.branelor.client.activity.shared;

import android.view.View;

import com.branelor.client.R;
import com.branelor.client.flowlayout.ItemClickListener;
import com.branelor.client.main.MainActivity;

class SharedFragmentSnapListener implements ItemClickListener {
    final SharedFragment fragment;
    SharedFragmentSnapListener(SharedFragment f) { this.fragment = f; }

    @Override
    public void onItemClick(View view, int position) {
        // Must run before releaseResources, which sets vipView to null.
        fragment.sharedFrame.removeView(fragment.vipView);
        fragment.sharedFrame.addView(fragment.codeView);
        fragment.releaseResources();
        fragment.tipHelper.showGuide("SharedFragment", R.drawable.vipshow);
        MainActivity.overlayView.setOnClickListener(new SharedFragmentVipClickListener(this));
        // Static flag shared by all SharedFragment instances.
        SharedFragment.sharedOpened = true;
    }
}
