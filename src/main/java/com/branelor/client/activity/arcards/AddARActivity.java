/*
 * Lets the signed-in user enter an invite code for adding an AR album and sends it to the server
 * for checking. onCreate inflates the add_ar layout into rootView, initViews looks up the controls
 * and loads the user id, and bindListeners attaches the click handlers kept in separate listener
 * classes. submitInviteCode rejects an empty code with a toast. Otherwise it calls
 * requestInviteCheck, which shows the progress bar and issues an asynchronous HTTP GET whose reply
 * goes to AddRecordResponseHandler.
 */
package com.branelor.client.activity.arcards;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.arwindow.ARRecordManager;
import com.branelor.client.base.BaseActivity;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import net.tsz.afinal.FinalHttp;

public class AddARActivity extends BaseActivity {

	/* 视图 */
	private View rootView;
	/* 主体视图 */
	private View contentView;
	/* 完成按钮 */
	private Button finishButton;
	/* 试用完成按钮 */
	private Button trialFinishButton;
	/* 取消按钮 */
	private Button cancelButton;
	/* 左上角返回按钮 */
	private ImageView leftBackButton;
	/* 邀请码输入框 */
	private EditText inviteCodeInput;
	/* 获取邀请码的方式提示按钮 */
	private TextView howToGetCodeView;
	/**
	 * Loading indicator taken from the status_sign overlay, not from rootView; it stays hidden
	 * until a check request starts.
	 */
	ProgressBar progressBar;
	/**
	 * Code read from the input at submit time; requestInviteCheck appends it to the query URL as
	 * the id parameter.
	 */
	String inviteCode;

	/**
	 * 设置显示
	 */
	private void initViews() {
		// Reads the stored user's id once per creation; if loadUser returned null, this call would
		// throw.
		userId = UserPrefs.loadUser(this).getUserId();
		// 绑定主体内容视图
		showView(rootView, "添加AR相册", 2);
		// The status_sign layout is added as a second full-screen content layer over the activity
		// and carries the progress bar.
		contentView = getLayoutInflater().inflate(R.layout.status_sign, null);
		addContentView(contentView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// 完成按钮视图
		finishButton = (Button) rootView.findViewById(R.id.btnFinish);
		// 试用完成按钮视图
		trialFinishButton = (Button) rootView.findViewById(R.id.btnTrialFinish);
		// 取消按钮视图
		cancelButton = (Button) rootView.findViewById(R.id.btnCalcel);
		// 左上角返回按钮视图
		leftBackButton = (ImageView) rootView.findViewById(R.id.btnLeftBack);
		// 输入框
		inviteCodeInput = (EditText) rootView.findViewById(R.id.etCode);
		howToGetCodeView = (TextView) rootView.findViewById(R.id.tvHowGetCode);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.pbLoadSceneResource);
		// INVISIBLE hides the bar but keeps its layout space until requestInviteCheck makes it
		// visible.
		progressBar.setVisibility(View.INVISIBLE);
		recordManager = ARRecordManager.getInstance(this);
	}

	String userId;
	boolean busy = false;

	/**
	 * 绑定侦听
	 */
	private void bindListeners() {
		// 返回按钮侦听
		leftBackButton.setOnClickListener(new FinishClickListener(this));
		// 完成按钮侦听
		finishButton.setOnClickListener(new SelectFullClickListener(this));
		trialFinishButton.setOnClickListener(new SelectTrialClickListener(this));
		// 取消按钮侦听
		cancelButton.setOnClickListener(new CancelClickListener(this));
		// 获取邀请码的方式提示按钮侦听
		howToGetCodeView.setOnClickListener(new EmptyClickListener(this));
	}

	ARRecordManager recordManager = null;

	/**
	 * 提交邀请码
	 * 
	 */
	final void submitInviteCode() {
		inviteCode = inviteCodeInput.getText().toString();
		if (StringUtil.isNotEmpty(inviteCode)) {
			requestInviteCheck();
		} else {
			ToastUtils.show(this, "请输入邀请码");
		}

	}

	/**
	 * 请求邀请码验证
	 */
	private void requestInviteCheck() {
		progressBar.setVisibility(View.VISIBLE);
		// The base address comes from the branelor.apps system property and falls back to the
		// built-in default when the property is unset.
		String URL = System.getProperty("branelor.apps", "http://app.example")
				+ "/invitecode.php?id=" + inviteCode;
		// The request runs asynchronously, and its reply is handled by AddRecordResponseHandler,
		// not by OnHttpTaskSuccess below.
		new FinalHttp().get(URL, new AddRecordResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绑定视图
		rootView = getRootView(R.layout.add_ar);
		initViews();
		bindListeners();
	}

	@Override
	public void OnHttpTaskSuccess(HttpResult r) {

	}

}
