/*
 * Fragment version of the request flow: startHttpTask builds and runs an HttpTask, and its result
 * returns through FragmentHandler to handleHttpMessage. Every non-null result goes to
 * OnHttpTaskSuccess, whatever its responseCode. Only a null result, a null map or missing network
 * reaches onHttpTaskFailed, which shows one generic toast.
 */
package com.branelor.client.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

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

public abstract class BaseFragment extends Fragment implements HttpTaskListener {
	private LoadingDialog dialog;
	/**
	 * Built when the field is initialized, so results are delivered on the thread that constructed
	 * the fragment.
	 */
	private Handler httpHandler = new FragmentHandler(this);

	public void handleHttpMessage(Message message) {
		HttpResult result = (HttpResult) message.obj;
		// Closed before either callback, so the callbacks see no dialog.
		closeDialog();
		if (result != null)
			OnHttpTaskSuccess(result);
		else
			onHttpTaskFailed(result);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void onHttpTaskFailed(HttpResult httpResult) {
		ToastUtils.show(getActivity(), "数据请求失败");
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void startHttpTask(Map values) {
		// Fails without a dialog when there is no map or no network.
		if (values == null || !NetworkUtils.isNetworkAvailable(getActivity())) {
			onHttpTaskFailed(null);
			return;
		}
		String dialogTitle = null;
		boolean showdialog = true;
		// The same control keys are removed from the caller's map; a requestdialog value that is
		// not a Boolean, or is null, throws.
		if (values.containsKey("requestTitle")) {
			dialogTitle = (String) values.get("requestTitle");
			values.remove("requestTitle");
		}
		if (values.containsKey("requestdialog")) {
			showdialog = (Boolean) values.get("requestdialog");
			values.remove("requestdialog");
		}
		if (showdialog) {
			showDialog(dialogTitle);
		}

		RequestParams params = new RequestParams(values);
		HttpTaskExecutor executor = HttpTaskExecutor.getInstance();
		HttpTask httpTask = new HttpTask(getHttpTaskHandler(), params);
		executor.execute(httpTask);
	}

	private void showDialog(String title) {
		// A dialog that is already open is reused, and it keeps its original title.
		if (dialog == null) {
			if (StringUtil.isNotEmpty(title)) {
				dialog = new LoadingDialog(getActivity(), title);
			} else {
				dialog = new LoadingDialog(getActivity(), getResources().getString(R.string.loading_data));
			}
			dialog.show();
		}
	}

	private void closeDialog() {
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

	public Handler getHttpTaskHandler() {
		return httpHandler;
	}
}
