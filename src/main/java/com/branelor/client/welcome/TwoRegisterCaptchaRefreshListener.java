/*
 * Click handler on the captcha image: it asks the shared CaptchaManager for a new bitmap, shows
 * it, and saves the manager's current code in expectedCode on the registration screen.
 */
package com.branelor.client.welcome;

import android.view.View;

import com.branelor.client.util.CaptchaManager;

/**
 * 验证码的点击事件(刷新验证码)
 */

class TwoRegisterCaptchaRefreshListener implements View.OnClickListener {
    final TwoRegisterActivity activity;

    TwoRegisterCaptchaRefreshListener(TwoRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.codeImage.setImageBitmap(CaptchaManager.getInstance().createBitmap());
        // The code is read after createBitmap, so it is the one that is current once the new image
        // exists.
        activity.expectedCode = CaptchaManager.getInstance().getCode();
    }
}
