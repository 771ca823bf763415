/*
 * Adds the emoji tapped in the grid to the comment box. The clicked position picks the span from
 * ExpressionUtils, and append keeps the text already typed.
 */
package com.branelor.client.activity.shared;

import android.view.View;
import android.widget.AdapterView;

import com.branelor.client.util.ExpressionUtils;

class ReplayEmojiItemClickListener implements AdapterView.OnItemClickListener {
    final ReplayActivity activity;
    ReplayEmojiItemClickListener(ReplayActivity a) { this.activity = a; }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.etSendContent.append(ExpressionUtils.getEmojiSpan(activity, position));
    }
}
