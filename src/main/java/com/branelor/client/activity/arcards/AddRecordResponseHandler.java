/*
 * Handles the server reply to an add-record request from AddARActivity. It hides the activity's
 * progress bar, parses the JSON reply and, when result is "1", stores each listed folder as a
 * record for the current user, then closes the activity. A different result, a JSON parse error or
 * a transport failure all show the same failure toast and leave the activity open.
 */
package com.branelor.client.activity.arcards;

import android.view.View;

import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.tsz.afinal.http.AjaxCallBack;

class AddRecordResponseHandler extends AjaxCallBack {
	final AddARActivity activity;

	AddRecordResponseHandler(AddARActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object content) {
		// The untyped success value is cast to String and handed to the String overload below.
		onSuccess((String) content);
	}

	public void onSuccess(String content) {
		super.onSuccess(content);

		// The bar is hidden on both reply paths.
		this.activity.progressBar.setVisibility(View.INVISIBLE);
		try {
			JSONObject jsonObj = new JSONObject(content);
			// getString throws JSONException when result is absent, which lands in the catch and
			// shows the failure toast.
			if (jsonObj.getString("result").equals("1")) {
				JSONArray data = jsonObj.getJSONArray("data");
				if ((data != null) && (data.length() > 0)) {
					for (int i = 0; i < data.length(); i++) {
						JSONObject obj = data.getJSONObject(i);
						String folder = obj.getString("folder");
						// The icon path is the folder string with gridPreview.png appended and no
						// separator inserted; for example, folder "a/b/" gives
						// "a/b/gridPreview.png".
						String iconName = folder + "gridPreview.png";
						String orderTitle = obj.getString("ordertitle");
						String orderDate = obj.getString("orderdate");

						String recordTitle = StringUtil.getFileName(folder);
						// Folders already recorded for this user are skipped, so a repeated reply
						// adds no duplicates. The busy and inviteCode values are read from the
						// activity when the reply arrives.
						if (!this.activity.recordManager.hasRecord(folder,
								this.activity.userId)) {
							this.activity.recordManager.addRecord(recordTitle,
									this.activity.inviteCode, orderTitle,
									orderDate, this.activity.busy, folder,
									iconName, this.activity.userId);
						}
					}
				}
				// Success is reported even when data is empty and nothing was added.
				ToastUtils.show(this.activity, "添加成功");
				this.activity.finish();
			} else {
				ToastUtils.show(this.activity, "添加失败");
			}
		} catch (JSONException e) {
			ToastUtils.show(this.activity, "添加失败");

			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		this.activity.progressBar.setVisibility(View.INVISIBLE);
		ToastUtils.show(this.activity, "添加失败");
	}
}
