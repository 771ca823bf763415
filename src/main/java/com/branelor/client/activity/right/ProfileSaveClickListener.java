/*
 * Collects the profile form and starts the update request. The name, intro and birth date are
 * trimmed, the person id comes from the stored record, and the gender code comes from the
 * activity. An empty name stops with a toast, and the response is handled by the activity's
 * OnHttpTaskSuccess.
 */
package com.branelor.client.activity.right;

import android.text.TextUtils;
import android.view.View;

import com.branelor.client.R;
import com.branelor.client.bean.RecordInfo;
import com.branelor.client.util.ImageUtils;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

class ProfileSaveClickListener implements View.OnClickListener {
	final PersonalProfileActivity activity;
	
	ProfileSaveClickListener(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String personName = this.activity.nameEdit.getText().toString().trim();
		String statusMsg = this.activity.introEdit.getText().toString().trim();
		String dateOfBirth = this.activity.ageView.getText().toString().trim();
		RecordInfo info = UserPrefs.loadUser(activity);
		String personId = info.getPersonId();
		// Only the name is required; an empty intro or birth date is still sent.
		if(TextUtils.isEmpty(personName))
		{
			ToastUtils.showToast(this.activity,activity.getString(R.string.registername));
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tag", "updatePersonInfo");
		params.put("name", personName);
		params.put("statusMsg", statusMsg);
		params.put("Sex", this.activity.genderCode);
		params.put("dateOfBirth", dateOfBirth);
		params.put("personId", personId);
		params.put("requestTitle",activity.getString(R.string.wait));
		// A photo is attached only after a crop has saved a file. Its name is sent as
		// portraitFile, and the refresh flag is set for the success callback.
		if(this.activity.photoFile!=null)
		{
			params.put("requestFile",this.activity.photoFile);
			params.put("portraitFile",ImageUtils.getFileName(this.activity.photoFile));
			this.activity.needsRefresh = true;
		}
		this.activity.startHttpTask(params);
	}
}
