package com.branelor.client.main;

import android.view.View;

import com.branelor.client.util.GuidePrefs;

class GuideToggleClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    GuideToggleClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // The toggle's selected state is the only state read. Deselecting calls resetGuideFlags,
        // and selecting calls clearGuideState.
        if (owner.guideToggle.isSelected()) {
            owner.guideToggle.setSelected(false);
            GuidePrefs.resetGuideFlags(owner.getActivity());
        } else {
            owner.guideToggle.setSelected(true);
            GuidePrefs.clearGuideState(owner.getActivity());
        }
    }
}
