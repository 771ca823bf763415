package com.branelor.client.main;

import android.view.View;

import com.branelor.client.util.UpdateHelper;

class LaunchClickListener implements View.OnClickListener {

	final SettingsFragment sf;

	LaunchClickListener(SettingsFragment activity) {
		sf = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click starts an update check that prompts the user.
		UpdateHelper.checkUpdateWithPrompt(this.sf.getActivity());
	}
}
