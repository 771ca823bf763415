/*
 * Builds the addShareItem upload request for a picture and passes it to the activity's HTTP task.
 * The map holds type 0, the trimmed note as title, the wedding id from the intent and today's
 * date. It also holds the sender's user id, the image file and its name, and upload settings whose
 * remote path is the activity's uuid.
 */
package com.branelor.client.activity.shared;

import android.view.View;

import com.branelor.client.R;
import com.branelor.client.util.DateUtils2;
import com.branelor.client.util.ImageUtils;
import com.branelor.client.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

class SubmitPictureClickListener implements View.OnClickListener {

    final SharedPictureActivity activity;

    SubmitPictureClickListener(SharedPictureActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		
		//获取需要的数据
		String title = activity.etMind.getText().toString().trim();
		String weddingId = activity.getIntent().getStringExtra("weddingId");
		String date = DateUtils2.getCurrentDate();
		String senderId = UserPrefs.loadUser(activity).getUserId();
		
		// The title may be empty here; unlike the video form, no default text replaces it.
		Map<String, Object> map = new HashMap<String, Object>();
		//类型
		map.put("tag", "addShareItem");
		//婚礼Id
		map.put("weddingId", weddingId);
		//日期
		map.put("date", date);
		//类型
		map.put("type", "0");
		//标题
		map.put("title", title);
		map.put("senderId", senderId);
		//本地文件名
		map.put("mediaFile", ImageUtils.getFileName(activity.imageFile));
		//本地文件
		map.put("requestFile", activity.imageFile);
		//远程文件
		map.put("requestremotePath", activity.uuid);
		//主机名
		map.put("requesthostName", "apps.example");
		//用户名
		map.put("requestuserName", "vipuser");
		//密码
		map.put("requestpassword", "YOUR_UPLOAD_PASSWORD");
		//提示信息
		map.put("requestTitle", activity.getString(R.string.wait));
		
		//订单请求
		activity.startHttpTask(map);
		
        //隐藏表情表格
		activity.mGridView.setVisibility(View.GONE);
	}
}
