/*
 * Click handler that opens the device gallery through ImageUtils so the user can pick an avatar
 * for the registration screen it holds.
 */
package com.branelor.client.welcome;

import android.view.View;

import com.branelor.client.util.ImageUtils;

/**
 * 选择头像的点击事件
 */

class AvatarPickListener implements View.OnClickListener {
    final TwoRegisterActivity activity;

    AvatarPickListener(TwoRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageUtils.pickImageFromGallery(activity);
    }
}
