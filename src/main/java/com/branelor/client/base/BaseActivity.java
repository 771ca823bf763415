/*
 * Base for screens that make HTTP requests. startHttpTask removes two control keys from the
 * request map, may show a loading dialog, and gives an HttpTask carrying this activity's handler
 * to the shared executor. The result comes back as a Message through ActivityHandler to
 * OnHttpTaskComplete, which closes the dialog and then calls OnHttpTaskSuccess or
 * OnHttpTaskFailed. onCreate registers each instance with RootApp so the app can finish it later,
 * and showView fills in the shared header layout.
 */
package com.branelor.client.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.net.HttpResult;
import com.branelor.client.net.HttpTask;
import com.branelor.client.net.HttpTaskExecutor;
import com.branelor.client.net.HttpTaskListener;
import com.branelor.client.net.RequestParams;
import com.branelor.client.util.LoadingDialog;
import com.branelor.client.util.NetworkUtils;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;

import java.util.Map;

public abstract class BaseActivity extends FragmentActivity implements HttpTaskListener {

	/**
	 * Set in onCreate, so getRootView must not run before it.
	 */
	private LayoutInflater inflater;// 用于加载布局
	private LoadingDialog dialog;
	public ImageView btn_head_back, btn_head_save;
	private TextView tv_head_title;
	/**
	 * Built when the field is initialized, so result messages are handled on the thread that
	 * constructed the activity.
	 */
	private Handler mHandler = new ActivityHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		
		// Relies on RootApp.onCreate having already set the instance; the activity is held only
		// through a weak reference.
		RootApp.getInstance().addActivity(this);

	}

	public View getRootView(int layout) {
		// Inflated with no parent and then set as the whole content view.
		View view = inflater.inflate(layout, null);
		setContentView(view);
		return view;
	}

	/**
	 * 弹出toast消息
	 * 
	 * @param message
	 */
	public void openToast(String message) {
		ToastUtils.show(this, message);
	}

	public boolean ErrorCodeFilter(HttpResult httpResult) {
		return false;
	}

	public boolean ServerError(HttpResult httpResult) {
		return false;
	}

	/**
	 * A responseCode of 1000 gives the unstable-network toast; any other code, or a null result,
	 * gives the no-connection toast.
	 */
	public void OnHttpTaskFailed(HttpResult httpResult) {
		if (httpResult != null) {
			if (httpResult.responseCode == 1000) {
				ToastUtils.show(this, "网络不稳定，晚点再试试！");
			} else {
				ToastUtils.show(this, "网络未连接，请检查网络状态！");
			}
		} else {
			ToastUtils.show(this, "网络未连接，请检查网络状态！");
		}

	}

	/**
	 * Closes the dialog first on every path. A result with responseCode 1000 counts as a failure;
	 * any other non-null result counts as a success.
	 */
	public void OnHttpTaskComplete(Message msg) {
		// 异步请求完成后执行
		HttpResult httpResult = (HttpResult) msg.obj;

		closeDialog();
		if (httpResult != null) {
			if (httpResult.responseCode == 1000) {
				OnHttpTaskFailed(httpResult);
			} else {
				OnHttpTaskSuccess(httpResult);
			}
		} else
			OnHttpTaskFailed(httpResult);
			
	}

	/**
	 * With a null map or no network, fails at once without a dialog, and the no-connection toast
	 * is shown.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void startHttpTask(Map values) {
		if (values == null || !NetworkUtils.isNetworkAvailable(this)) {
			OnHttpTaskFailed(null);
			return;
		}
		String dialogTitle = null;
		boolean showdialog = true;
		// Both control keys are removed from the caller's map so they are not sent as request
		// parameters; a requestdialog value that is not a Boolean, or is null, throws here.
		if (values.containsKey("requestTitle")) {
			dialogTitle = (String) values.get("requestTitle");
			values.remove("requestTitle");
		}
		if (values.containsKey("requestdialog")) {
			showdialog = (Boolean) values.get("requestdialog");
			values.remove("requestdialog");
		}
		if (showdialog) {
			createDialog(dialogTitle);
		}

		RequestParams params = new RequestParams(values);
		HttpTaskExecutor executor = HttpTaskExecutor.getInstance();
		HttpTask httpTask = new HttpTask(getHttpTaskHandler(), params);
		executor.execute(httpTask);
	}

	@SuppressWarnings("unchecked")
	private void createDialog(String loadingtitle) {
		// Only one dialog exists at a time: a second request made while one is showing reuses it
		// and keeps its title.
		if (dialog == null) {
			if (StringUtil.isNotEmpty(loadingtitle)) {
				dialog = new LoadingDialog(this, loadingtitle);
			} else {
				dialog = new LoadingDialog(this, getResources().getString(R.string.loading_data));
			}
			dialog.show();
		}
	}

	@SuppressWarnings("unchecked")
	private void closeDialog() {
		// Any error while dismissing is swallowed and the field is cleared, so the next request
		// can create a fresh dialog.
		try {
			if (null != dialog && dialog.isShowing()) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		} catch (Exception e) {
			dialog = null;
		}
	}

	/**
	 * 
	 * @param view
	 * @param title
	 * @param displayType
	 *            0 显示返回键和提交键 1 隐藏返回键 2 隐藏提交键 3 都不显示
	 */
	public void showView(View view, String title, int displayType) {
		// The view must contain these three ids, or setText throws.
		btn_head_back = (ImageView) view.findViewById(R.id.btnLeftBack);
		btn_head_save = (ImageView) view.findViewById(R.id.btnRightPost);
		tv_head_title = (TextView) view.findViewById(R.id.tvMiddleTitle);
		tv_head_title.setText(title);
		// Types 1 and 2 hide one button and leave the other at its layout visibility; any value
		// outside 0 to 3 changes only the title.
		switch (displayType) {
		case 0:// 0 显示返回键和提交键
			btn_head_back.setVisibility(View.VISIBLE);
			btn_head_save.setVisibility(View.VISIBLE);
			break;
		case 1:// 1 隐藏返回键
			btn_head_back.setVisibility(View.GONE);
			break;
		case 2:// 2 隐藏提交键
			btn_head_save.setVisibility(View.GONE);
			break;
		case 3:// 3 都不显示
			btn_head_back.setVisibility(View.GONE);
			btn_head_save.setVisibility(View.GONE);
			break;
		}

	}

	public Handler getHttpTaskHandler() {
		return mHandler;
	}
}
