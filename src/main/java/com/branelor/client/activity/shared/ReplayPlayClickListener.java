/*
 * Click handler for the replay's media. ReplayActivity's path is its only input, and any exception
 * from parsing or launching becomes a toast instead of a crash.
 */
package com.branelor.client.activity.shared;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.branelor.client.util.ToastUtils;

/**
 * Opens the replay's media: as a video when isVideo is set, otherwise as a picture.
 */
class ReplayPlayClickListener implements View.OnClickListener {
    final ReplayActivity activity;
    ReplayPlayClickListener(ReplayActivity a) { this.activity = a; }

    @Override
    public void onClick(View view) {
        try {
            System.gc();
            if (activity.isVideo) {
                Uri uri = Uri.parse(activity.path);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setType("video/*");
                // This call is needed because setType clears the data URI given to the
                // constructor; setDataAndType sets both the URI and the type again.
                i.setDataAndType(uri, "video/*");
                activity.startActivity(i);
            } else if (activity.isPicture) {
                Intent i = new Intent(activity, PreviewPictureActivity.class);
                i.putExtra("path", activity.path);
                activity.startActivity(i);
            } else {
                // Reached when the replay is flagged as neither video nor picture; the toast says
                // the picture does not exist.
                ToastUtils.show(activity, "图片不存在！");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any launch failure ends here, including when no app can handle the video intent; the
            // toast reports a playback error.
            ToastUtils.show(activity, "播放文件出错！文件不存在！");
        }
    }
}
