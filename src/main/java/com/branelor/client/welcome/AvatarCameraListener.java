/*
 * Click handler that stores the uri from ImageUtils.takeCameraPhoto in photoUri. onActivityResult
 * falls back to that uri when a result brings none, and the "big_" name matches the cached photo
 * deleted after the 121 result.
 */
package com.branelor.client.welcome;

import android.view.View;

import com.branelor.client.util.ImageUtils;

/**
 * Takes a camera photo named from the static email with a big_ prefix.
 */
class AvatarCameraListener implements View.OnClickListener {
    final TwoRegisterActivity activity;

    AvatarCameraListener(TwoRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The returned uri replaces any earlier photoUri.
        activity.photoUri = ImageUtils.takeCameraPhoto(activity, "big_" + TwoRegisterActivity.email);
    }
}
