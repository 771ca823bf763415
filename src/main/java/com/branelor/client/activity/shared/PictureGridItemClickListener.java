/*
 * Appends the emoji span for the tapped grid position to the picture screen's note field. The
 * grid's positions therefore have to line up with ExpressionUtils' emoji indexes.
 */
package com.branelor.client.activity.shared;

import android.view.View;
import android.widget.AdapterView;

import com.branelor.client.util.ExpressionUtils;

class PictureGridItemClickListener implements AdapterView.OnItemClickListener {

    final SharedPictureActivity activity;

    PictureGridItemClickListener(SharedPictureActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		//表情选中事件
		activity.etMind.append(ExpressionUtils.getEmojiSpan(activity, position));
		
	}
}
