package com.branelor.client.activity.shared;

import android.graphics.Bitmap;
import android.view.View;

import com.branelor.client.activity.ar.baidu.ShareDialog;

/**
 * Share button handler. Sharing is offered only when isVideo is false.
 */
class ReplayShareClickListener implements View.OnClickListener {
    final ReplayActivity activity;
    ReplayShareClickListener(ReplayActivity a) { this.activity = a; }

    @Override
    public void onClick(View view) {
        try {
            if (!activity.isVideo) {
                // A new ShareDialog is created on every click and kept in shareDialog.
                activity.shareDialog = new ShareDialog(activity);
                // The bitmap loaded for path becomes the share thumbnail.
                Bitmap thumb = activity.imageLoader.loadBitmap(activity.path, activity.ivContent);
                activity.shareDialog.showInviteDialog(null, null, thumb, 2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
