/*
 * Submit handler for the second registration screen: it stops when validateInput returns false.
 * Otherwise it packs the account details into a request map and passes it to startHttpTask.
 */
package com.branelor.client.welcome;

import android.view.View;

import com.branelor.client.R;
import com.branelor.client.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册按钮的点击事件
 */

class RegisterSubmitListener implements View.OnClickListener {
    final TwoRegisterActivity activity;

    RegisterSubmitListener(TwoRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 检查输入信息
        if (!activity.validateInput()) {
            return;
        }

        // 提交注册信息到服务端
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("tag", "registerEmail");
            // The email comes from a static field on TwoRegisterActivity, while the other values
            // come from this screen's instance fields.
            map.put("email", TwoRegisterActivity.email);
            map.put("password", activity.password);
            map.put("name", activity.nickname);
            map.put("Sex", activity.sex);
            map.put("dateOfBirth", activity.birthday);
            map.put("requestTitle", activity.getResources().getString(R.string.registting));
            // The avatar is optional; without a photo file the request has no requestFile or
            // portraitFile keys.
            if (activity.photoFile != null) {
                map.put("requestFile", activity.photoFile);
                map.put("portraitFile", ImageUtils.getFileName(activity.photoFile));
            }
            activity.startHttpTask(map);
        } catch (Exception e) {
            // A failure while building or starting the request is only printed, and the user gets
            // no message.
            e.printStackTrace();
        }
    }
}
