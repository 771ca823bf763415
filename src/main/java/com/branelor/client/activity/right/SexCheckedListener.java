/*
 * Keeps the activity's genderCode in step with the gender radio group. The man button gives 0 and
 * the woman button 1; any other id leaves the code unchanged.
 */
package com.branelor.client.activity.right;

import android.widget.RadioGroup;

import com.branelor.client.R;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final PersonalProfileActivity activity;
	
	SexCheckedListener(PersonalProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rbMan:
				
				this.activity.genderCode = 0;
				break;
			case R.id.rbFeMan:
				this.activity.genderCode = 1;
				break;
		}
	}
}
