/*
 * A click handler for SettingsFragment that passes the fragment's activity to
 * UpdateHelper.checkUpdateWithPrompt, looking the activity up at click time rather than storing
 * it.
 */
package com.branelor.client.main;

import android.view.View;

import com.branelor.client.util.UpdateHelper;

class CheckUpdateClickListener implements View.OnClickListener {

	final SettingsFragment sf;

	CheckUpdateClickListener(SettingsFragment fragment) {
		sf = fragment;
	}

	@Override
	public void onClick(View v) {
		// Each click starts an update check that prompts the user.
		UpdateHelper.checkUpdateWithPrompt(this.sf.getActivity());
	}
}
