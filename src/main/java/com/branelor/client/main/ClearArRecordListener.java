/*
 * Handles the confirm button of a SettingsFragment dialog by clearing every AR record for the
 * loaded user through the shared record manager, then showing a success or failure toast.
 */
package com.branelor.client.main;

import android.content.DialogInterface;

import com.branelor.client.R;
import com.branelor.client.activity.arcards.ArListFragment;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

class ClearArRecordListener implements DialogInterface.OnClickListener {

	final SettingsFragment sf;

	ClearArRecordListener(SettingsFragment fragment) {
		sf = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			// The boolean from clearAllRecord picks the toast; any exception, including one from
			// loading the user, ends with the failure toast.
			boolean cleared = ArListFragment.recordManager
					.clearAllRecord(UserPrefs.loadUser(sf.getActivity())
							.getUserId());

			if (cleared)
				ToastUtils.showToast(sf.getActivity(), sf.getResources()
						.getString(R.string.remove_all_ar_succeed));
			else
				ToastUtils.showToast(sf.getActivity(), sf.getResources()
						.getString(R.string.remove_all_ar_unsucceed));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(sf.getActivity(), sf.getResources()
					.getString(R.string.remove_all_ar_unsucceed));
		}
	}
}
