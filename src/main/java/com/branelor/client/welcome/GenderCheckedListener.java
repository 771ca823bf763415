/*
 * Radio-group listener that records the chosen gender on the registration screen as a number,
 * which the register request later sends as "Sex".
 */
package com.branelor.client.welcome;

import android.widget.RadioGroup;

import com.branelor.client.R;

/**
 * 选择性别的事件
 */

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final TwoRegisterActivity activity;

    GenderCheckedListener(TwoRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rbMan stores 0 and rbFeMan stores 1; any other checked id, such as -1 when the group is
        // cleared, leaves sex unchanged.
        switch (checkedId) {
            case R.id.rbMan:
                activity.sex = 0;
                break;
            case R.id.rbFeMan:
                activity.sex = 1;
                break;
        }
    }
}
