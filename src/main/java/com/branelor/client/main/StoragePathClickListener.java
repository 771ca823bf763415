/*
 * A click handler that shows SettingsFragment's storage picker. The dialog lives in the fragment's
 * storagePicker field, so any other code reading that field sees the same instance.
 */
package com.branelor.client.main;

import android.view.View;

import com.branelor.client.util.StoragePickerDialog;

class StoragePathClickListener implements View.OnClickListener {

	final SettingsFragment sf;

	StoragePathClickListener(SettingsFragment fragment) {
		sf = fragment;
	}

	@Override
	public void onClick(View v) {
		// the picker dialog is created lazily on first click
		if (sf.storagePicker == null) {
			// Built once and reused, so later clicks show the same dialog bound to messageHandler.
			sf.storagePicker = new StoragePickerDialog(sf.getActivity(),
					sf.messageHandler);
		}
		sf.storagePicker.show();
	}
}
