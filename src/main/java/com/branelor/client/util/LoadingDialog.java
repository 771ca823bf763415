/*
 * Shows one shared, non-cancelable progress dialog with a message. showLoading creates the
 * instance on first use and then reuses it, so the context and message of that first call stay
 * until dismissLoading clears the static field. The message view is filled in onCreate, after the
 * layout is set.
 */
package com.branelor.client.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.branelor.client.R;

public class LoadingDialog extends AlertDialog {
	private String message = null;
	private TextView messageView;
	
	private static LoadingDialog instance;
	
	public LoadingDialog(Context context, String message) {
		super(context);

		initMessage(context, message);
	}
	
	public static void dismissLoading()
	{
		try{
			// A dialog that is not showing is kept and reused by the next showLoading.
			if (null != instance && instance.isShowing()){
				instance.dismiss();
				instance = null;
			}
		}catch(Exception e){
			// Even when dismiss fails, the instance is dropped so the next call builds a new one.
			instance = null;
		}
	}
	
	public static void showLoading(Context context, String message)
	{
		getInstance(context, message).show();
	}

	private void initMessage(Context context, String message) {
		// An empty or null message falls back to the wait string.
		if (TextUtils.isEmpty(message)) {
			this.message = context.getResources()
					.getString(R.string.wait);
		} else {
			this.message = message;
		}

		// Not cancelable, so the back key does not close it.
		this.setCancelable(false);
	}

	private static LoadingDialog getInstance(Context context, String message)
	{
		if (instance == null) 
			instance = new LoadingDialog(context, message);
		
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tips_loading);
		messageView = (TextView) findViewById(R.id.tips_loading_msg);
		messageView.setText(message);
	}
}
