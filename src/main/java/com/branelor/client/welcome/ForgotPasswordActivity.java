/*
 * Takes an email, checks its format on the device, and sends a resetPassword request through
 * BaseActivity's startHttpTask; the server's reply arrives in OnHttpTaskSuccess. The submit and
 * close clicks are handled by separate listener classes that call back into this activity.
 */
package com.branelor.client.welcome;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.branelor.client.R;
import com.branelor.client.base.BaseActivity;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：向服务端提交邮箱，由服务端重置密码
 */
public class ForgotPasswordActivity extends BaseActivity {

	private EditText emailInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = getRootView(R.layout.forgot_password);
		emailInput = (EditText) root.findViewById(R.id.etForgotEmail);
		root.findViewById(R.id.btnForgotSubmit).setOnClickListener(new ForgotPasswordSubmitListener(this));
		root.findViewById(R.id.tvForgotClose).setOnClickListener(new ForgotPasswordFinishListener(this));
	}

	/**
	 * The trimmed text is both checked and sent, so surrounding spaces never reach the server. An
	 * invalid format shows a toast and sends nothing.
	 */
	void attemptReset() {
		String email = emailInput.getText().toString().trim();
		if (!ValidateUtils.isValidEmail(email)) {
			ToastUtils.show(this, getString(R.string.forgot_invalid_email));
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tag", "resetPassword");
		map.put("email", email);
		map.put("requestTitle", getString(R.string.wait));
		startHttpTask(map);
	}

	/**
	 * 显示服务端的msg，成功后关闭本页
	 */
	@Override
	public void OnHttpTaskSuccess(HttpResult result) {
		// The message toast appears on success and on failure. Only an OK result closes the
		// screen; otherwise the typed email stays for another try.
		ToastUtils.show(this, LoginActivity.replyMsg(this, result.toMap()));
		if (StringUtil.isResultOk(result.content))
			finish();
	}
}
