/*
 * Appends the emoji span for the tapped grid position to the video note field. The position
 * indexes ExpressionUtils' emoji list, so the grid's order and that list have to match.
 */
package com.branelor.client.activity.shared;

import android.view.View;
import android.widget.AdapterView;

import com.branelor.client.util.ExpressionUtils;

class VideoGridItemClickListener implements AdapterView.OnItemClickListener {

    final SharedVideoActivity activity;

    VideoGridItemClickListener(SharedVideoActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//表情选中事件
		activity.mindEdit.append(ExpressionUtils.getEmojiSpan(activity, position));
	}
}
