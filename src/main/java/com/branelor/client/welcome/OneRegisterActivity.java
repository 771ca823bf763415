/*
 * First registration step: reads an email and password and, for a valid pair, opens
 * TwoRegisterActivity. The email goes through that class's static field and the password as an
 * intent extra. It registers for REGISTER_OK_ACTION in onCreate, so OneRegisterFinishReceiver can
 * act when registration completes, and unregisters in onDestroy.
 */
package com.branelor.client.welcome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.widget.EditText;

import com.branelor.client.R;
import com.branelor.client.util.ActivityNavigator;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.ValidateUtils;

/**
 * 注册第一步：邮箱和密码
 */
public class OneRegisterActivity extends Activity {

	EditText emailInput, passwordInput;
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_register);
		emailInput = (EditText) findViewById(R.id.etRegisterEmail);
		passwordInput = (EditText) findViewById(R.id.etRegisterPassword);
		findViewById(R.id.tvOneRegisterBack).setOnClickListener(new OneRegisterBackListener(this));
		findViewById(R.id.tvOneRegisterClose).setOnClickListener(new OneRegisterCloseListener(this));
		findViewById(R.id.btnRegisterNext).setOnClickListener(new OneRegisterNextListener(this));
		// 注册成功后关闭本页
		receiver = new OneRegisterFinishReceiver(this);
		BroadcastUtil.registerReceiver(this, receiver, TwoRegisterActivity.REGISTER_OK_ACTION);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; receiver is never null here because onCreate
		// always creates it.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 检查邮箱和密码，通过后进入第二步
	 */
	void validateAndNext(String email, String password) {
		// Any non-empty password passes, while the email must pass the format check. One toast
		// covers both failures.
		if (!ValidateUtils.isValidEmail(email) || !StringUtil.isNotEmpty(password)) {
			ToastUtils.show(this, getString(R.string.wrong_email_or_password));
			return;
		}
		// Set before starting the next step, because TwoRegisterActivity reads the email from this
		// static field and not from the extras.
		TwoRegisterActivity.email = email;
		Bundle extras = new Bundle();
		extras.putString("password", password);
		ActivityNavigator.startActivity(this, TwoRegisterActivity.class, extras);
	}
}
