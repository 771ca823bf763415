package com.branelor.client.main;

import android.view.View;

import com.branelor.client.util.StoragePickerDialog;

class OpenPanelClickListener implements View.OnClickListener {

	final SettingsFragment sf;

	OpenPanelClickListener(SettingsFragment activity) {
		sf = activity;
	}

	@Override
	public void onClick(View v) {
		// the picker dialog is created lazily on first click
		if (sf.pendingTask == null) {
			// Built once and reused, so later clicks show the same dialog bound to messageHandler.
			sf.pendingTask = new StoragePickerDialog(sf.getActivity(),
					sf.messageHandler);
		}
		sf.pendingTask.show();
	}
}
