/*
 * Builds the addShareItem upload request for the recorded video, starts it through the activity's
 * HTTP task, then hides the emoji grid. It matches the picture form except that type is 1, the
 * file is videoFile, and a blank note is replaced by fixed default text.
 */
package com.branelor.client.activity.shared;

import android.text.TextUtils;
import android.view.View;

import com.branelor.client.R;
import com.branelor.client.util.DateUtils2;
import com.branelor.client.util.ImageUtils;
import com.branelor.client.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

class SubmitVideoClickListener implements View.OnClickListener {

    final SharedVideoActivity activity;

    SubmitVideoClickListener(SharedVideoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {

		//获取需要的数据
		String title = activity.mindEdit.getText().toString().trim();
		// weddingId is read from the intent on each click, and a missing extra puts null in the
		// map.
		String weddingId = activity.getIntent().getStringExtra("weddingId");
		String date = DateUtils2.getCurrentDate();
		String senderId = UserPrefs.loadUser(activity).getUserId();
		
		// The check runs on the trimmed note, so a note made only of spaces also gets the default
		// title.
		if(TextUtils.isEmpty(title)) {
			title = "这家伙狠懒，什么都没留下";
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		//类型
		map.put("tag", "addShareItem");
		//婚礼Id
		map.put("weddingId", weddingId);
		//日期
		map.put("date", date);
		//标题
		map.put("title", title);
		//类型
		map.put("type", "1");
		map.put("senderId", senderId);
		//本地文件名
		map.put("mediaFile", ImageUtils.getFileName(activity.videoFile));
		//本地文件
		map.put("requestFile", activity.videoFile);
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
		activity.faceGrid.setVisibility(View.GONE);

	}
}
