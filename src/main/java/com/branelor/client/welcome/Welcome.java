/*
 * Launcher screen that first clears an expired stored login and then posts a redirect to run 1500
 * ms later on the main looper. navigateToMain and navigateToLogin are the two destinations it
 * offers.
 */
package com.branelor.client.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.branelor.client.R;
import com.branelor.client.main.MainActivity;
import com.branelor.client.util.ActivityNavigator;
import com.branelor.client.util.UserPrefs;

/**
 * 欢迎页(程序启动页)：显示片刻后按登录状态跳转
 */
public class Welcome extends Activity {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable redirect = new WelcomeRedirectRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		// 登录过期的用户信息先清除，跳转时就按未登录处理
		UserPrefs.clearExpiredLogin(this);
		handler.postDelayed(redirect, 1500);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending redirect stops a screen that is already destroyed from starting
		// another activity later.
		handler.removeCallbacks(redirect);
		super.onDestroy();
	}

	void navigateToMain() {
		ActivityNavigator.startActivity(this, MainActivity.class);
	}

	void navigateToLogin() {
		ActivityNavigator.startActivity(this, LoginActivity.class);
	}
}
