/*
 * Handles the send button on the replay screen. It hides the emoji grid, then posts the trimmed
 * comment for the current share item through the activity's HTTP task. If the text is empty, it
 * shows a toast asking the user to say something.
 */
package com.branelor.client.activity.shared;

import android.text.TextUtils;
import android.view.View;

import com.branelor.client.R;
import com.branelor.client.util.DateUtils2;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

class ReplayCommentSubmitListener implements View.OnClickListener {
    final ReplayActivity activity;
    ReplayCommentSubmitListener(ReplayActivity a) { this.activity = a; }

    @Override
    public void onClick(View view) {
        activity.mEmoji.setVisibility(View.GONE);
        // Keeps the flag in step with the grid that was just hidden.
        activity.isShowGrid = false;
        String text = activity.etSendContent.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and reaches the
        // toast branch.
        if (!TextUtils.isEmpty(text)) {
            String date = DateUtils2.getCurrentDate();
            String senderId = UserPrefs.loadUser(activity).getUserId();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tag", "addShareItemComment");
            params.put("shareItemId", activity.shareItemId);
            params.put("date", date);
            params.put("senderId", senderId);
            params.put("text", text);
            // requestType and requestTitle (the wait string) go in the same map as the server
            // fields, so startHttpTask gets everything in one argument.
            params.put("requestType", 1);
            params.put("requestTitle", activity.getString(R.string.wait));
            activity.startHttpTask(params);
        } else {
            ToastUtils.show(activity, "亲,说点什么吧");
        }
    }
}
