/*
 * Login screen with email login, Weibo and Qzone authorization through Frontia, and links to
 * registration, password reset and about. Clicks go to separate listener classes. Both kinds of
 * login reply arrive in OnHttpTaskSuccess and are told apart by requestType. saveUser and replyMsg
 * are static package methods, so registration and password reset reuse them.
 */
package com.branelor.client.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baidu.frontia.Frontia;
import com.branelor.client.R;
import com.branelor.client.base.BaseActivity;
import com.branelor.client.bean.RecordInfo;
import com.branelor.client.main.MainActivity;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.ActivityNavigator;
import com.branelor.client.util.DateUtils2;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import java.util.Map;

/**
 * 登录页：邮箱登录、微博/QQ空间授权登录，注册和找回密码的入口
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Package-visible so the separate listener classes can read them.
	 */
	EditText emailInput, passwordInput;
	/** 邮箱登录时输入的邮箱和密码 */
	String loginEmail, loginPassword;
	/** 注册成功后关闭本页的广播接收者，由注册按钮注册 */
	BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = getRootView(R.layout.login);
		emailInput = (EditText) root.findViewById(R.id.etLoginEmail);
		passwordInput = (EditText) root.findViewById(R.id.etLoginPassword);
		root.findViewById(R.id.llLoginForm).setOnClickListener(new LoginNoOpClickListener(this));
		root.findViewById(R.id.btnLogin).setOnClickListener(new LoginSubmitListener(this));
		root.findViewById(R.id.btnLoginWeibo).setOnClickListener(new LoginWeiboClickListener(this));
		root.findViewById(R.id.btnLoginQzone).setOnClickListener(new LoginQzoneClickListener(this));
		root.findViewById(R.id.tvLoginRegister).setOnClickListener(new LoginRegisterClickListener(this));
		root.findViewById(R.id.tvLoginForgot).setOnClickListener(new LoginForgotPasswordClickListener(this));
		root.findViewById(R.id.tvLoginAbout).setOnClickListener(new LoginAboutClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The null check is needed because unregistering a receiver that was never registered
		// throws IllegalArgumentException.
		if (receiver != null)
			unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 第三方授权，成功后由LoginAuthorizationListener发送loginAcc
	 */
	void authorizeWith(String mediaType, int type) {
		Frontia.getAuthorization().authorize(this, mediaType, new LoginAuthorizationListener(this, type));
	}

	/**
	 * loginEmail(requestType 0)和loginAcc(requestType 2)的返回：成功则保存用户并进入主页
	 */
	@Override
	public void OnHttpTaskSuccess(HttpResult result) {
		Map<String, String> map = result.toMap();
		// Success is judged from the raw content, while field values come from the parsed map.
		if (StringUtil.isResultOk(result.content)) {
			if (result.requestType == 2) {
				// 第三方账号没有密码，账号本身作为登录凭据保存
				String account = map.get("account");
				// The reply's email is stored when present; otherwise the account is stored as the
				// email. The stored type comes from the reply.
				String email = map.get("email");
				saveUser(this, map, StringUtil.isNotEmpty(email) ? email : account, account,
						StringUtil.toInt(map.get("type")));
			} else {
				// Email login stores the credentials that were typed, not values from the reply,
				// with type 0.
				saveUser(this, map, loginEmail, loginPassword, 0);
			}
			// finish removes this screen, so Back from the main screen does not come back to
			// login.
			ActivityNavigator.startActivity(this, MainActivity.class);
			finish();
		} else {
			ToastUtils.show(this, replyMsg(this, map));
		}
	}

	/**
	 * 保存服务端返回的用户信息(登录和注册共用)，登录时间为当前时间
	 */
	static void saveUser(Context context, Map<String, String> map, String email, String password, int type) {
		// Each call builds a new RecordInfo from map, so a key missing from the reply gives that
		// field map.get's null. Wedding fields are copied, and weddingMember set to "1", only when
		// UserPrefs.hasWeddingInfo accepts the map.
		RecordInfo user = new RecordInfo();
		user.setPersonId(map.get("personid"));
		user.setEmail(email);
		user.setPassword(password);
		user.setType(type);
		user.setName(map.get("Name"));
		user.setSex(StringUtil.toInt(map.get("Sex")));
		user.setBirthDate(map.get("dateOfBirth"));
		user.setPortrait(map.get("portraitFile"));
		user.setStatusMsg(map.get("statusMsg"));
		if (UserPrefs.hasWeddingInfo(map)) {
			user.setInviteCode(map.get("invitecode"));
			user.setWeddingName(map.get("weddingname"));
			user.setWeddingDate(map.get("weddingdate"));
			user.setWeddingLocation(map.get("location"));
			user.setWeddingId(map.get("weddingid"));
			user.setCardTemplateId(map.get("cardTemplateId"));
			user.setWeddingMember("1");
		}
		user.setTimestamp(DateUtils2.getCurrentTimeMillis());
		UserPrefs.replaceUser(context, user);
	}

	/**
	 * 服务端返回的msg，读不到时用通用提示
	 */
	static String replyMsg(Context context, Map<String, String> map) {
		// A null map, or a missing or empty msg, falls back to the request_failed string, so
		// callers always get text to show.
		String msg = map == null ? null : map.get("msg");
		return StringUtil.isNotEmpty(msg) ? msg : context.getString(R.string.request_failed);
	}
}
