/*
 * Second registration step: collects a nickname, sex, birthday, avatar photo and captcha answer.
 * The package-visible fields are shared with the helper listener classes wired in onCreate.
 * onActivityResult handles the photo results, and the reply to the registration request arrives in
 * OnHttpTaskSuccess.
 */
package com.branelor.client.welcome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.base.BaseActivity;
import com.branelor.client.main.MainActivity;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.ActivityNavigator;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.ImageUtils;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;

import java.io.File;
import java.util.Map;

/**
 * 注册第二步：头像、昵称、性别、生日和验证码
 */
public class TwoRegisterActivity extends BaseActivity {

	/** 注册成功的广播，关闭登录页和注册第一步 */
	static final String REGISTER_OK_ACTION = "com.speedstar.register.ok.close.register.activity";

	/** 第一步填写的邮箱 */
	static String email;
	/**
	 * The password from step one, carried in the "password" intent extra.
	 */
	String password;
	String nickname;
	String birthday;
	int sex = 0;
	/**
	 * The captcha text the answer is compared with; while it is null, validateInput always fails.
	 */
	String expectedCode;
	Uri photoUri;
	/**
	 * Written from the 121 result's bitmap by ImageUtils.saveBitmapToFile; stays null when no
	 * photo is taken.
	 */
	File photoFile;
	TextView birthdayView;
	ImageView codeImage;
	private ImageView photoView;
	private EditText nicknameInput, codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = getRootView(R.layout.two_register);
		// Null if the activity was started without the extra.
		password = getIntent().getStringExtra("password");
		nicknameInput = (EditText) root.findViewById(R.id.etRegisterNickname);
		codeInput = (EditText) root.findViewById(R.id.etRegisterCode);
		birthdayView = (TextView) root.findViewById(R.id.tvRegisterBirthday);
		codeImage = (ImageView) root.findViewById(R.id.ivRegisterCode);
		photoView = (ImageView) root.findViewById(R.id.ivRegisterPhoto);

		photoView.setOnClickListener(new AvatarPickListener(this));
		root.findViewById(R.id.tvRegisterCamera).setOnClickListener(new AvatarCameraListener(this));
		((RadioGroup) root.findViewById(R.id.rgRegisterSex)).setOnCheckedChangeListener(new GenderCheckedListener(this));
		birthdayView.setOnClickListener(new TwoRegisterBirthdayClickListener(this));
		TwoRegisterCaptchaRefreshListener refresh = new TwoRegisterCaptchaRefreshListener(this);
		codeImage.setOnClickListener(refresh);
		refresh.onClick(codeImage);// 首个验证码
		root.findViewById(R.id.tvTwoRegisterBack).setOnClickListener(new TwoRegisterBackListener(this));
		root.findViewById(R.id.tvTwoRegisterClose).setOnClickListener(new TwoRegisterCloseListener(this));
		root.findViewById(R.id.btnRegisterSubmit).setOnClickListener(new RegisterSubmitListener(this));
	}

	/**
	 * 昵称、生日不能为空，验证码不区分大小写
	 */
	boolean validateInput() {
		// Stores the trimmed nickname and birthday on the fields before checking them. The checks
		// run in the order nickname, birthday, captcha, and each failure shows its own toast and
		// stops there.
		nickname = nicknameInput.getText().toString().trim();
		birthday = birthdayView.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		if (!StringUtil.isNotEmpty(nickname)) {
			ToastUtils.show(this, getString(R.string.register_empty_nickname));
			return false;
		}
		if (!StringUtil.isNotEmpty(birthday)) {
			ToastUtils.show(this, getString(R.string.register_empty_birthday));
			return false;
		}
		// code is never null, so this call does not throw even when expectedCode is null; it just
		// returns false.
		if (!code.equalsIgnoreCase(expectedCode)) {
			ToastUtils.show(this, getString(R.string.register_wrong_captcha));
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, and any earlier photo stays in place.
		if (resultCode != RESULT_OK)
			return;
		try {
			if (requestCode == 120) {
				// 相册返回图片uri；拍照时沿用AvatarCameraListener给的photoUri
				if (data != null && data.getData() != null)
					photoUri = data.getData();
				if (photoUri != null)
					ImageUtils.cropImage(this, photoUri);
			} else if (requestCode == 121 && data != null && data.getExtras() != null) {
				// The 121 result is read as a Bitmap under the "data" extra. It is shown, saved to
				// a file named from email, and then the "big_" cached camera photo for the same
				// email is deleted.
				Bitmap photo = data.getExtras().getParcelable("data");
				if (photo != null) {
					photoView.setImageBitmap(photo);
					photoFile = ImageUtils.saveBitmapToFile(photo, email);
					ImageUtils.deleteCachedPhoto("big_" + email);
				}
			}
		} catch (Exception e) {
			// Any failure while cropping, saving or deleting is only printed, so the form stays
			// usable without a photo.
			e.printStackTrace();
		}
	}

	/**
	 * registerEmail的返回：成功则关闭注册和登录页，保存用户并进入主页
	 */
	@Override
	public void OnHttpTaskSuccess(HttpResult result) {
		Map<String, String> map = result.toMap();
		// saveUser receives the static email and the step-one password, not values from the reply.
		// The broadcast goes out before the main screen opens.
		if (StringUtil.isResultOk(result.content)) {
			BroadcastUtil.sendBroadcast(this, REGISTER_OK_ACTION);
			LoginActivity.saveUser(this, map, email, password, 0);
			ActivityNavigator.startActivity(this, MainActivity.class);
			finish();
		} else {
			ToastUtils.show(this, LoginActivity.replyMsg(this, map));
		}
	}
}
