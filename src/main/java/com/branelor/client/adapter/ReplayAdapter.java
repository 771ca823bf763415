/*
 * List adapter for reply entries stored as maps with senderName, text and date keys, shown in
 * reverse list order. Rows are reused through a ReplayViewHolder kept in the view's tag.
 */
package com.branelor.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.base.BaseListAdapter;
import com.branelor.client.util.ExpressionUtils;

import java.util.List;
import java.util.Map;

public class ReplayAdapter extends BaseListAdapter {

	public ReplayAdapter(Context context, List aItems) {
		super(context, aItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplayViewHolder viewHolder  = null;
		if(convertView == null)
		{
			viewHolder = new ReplayViewHolder(this);
			convertView = getInflater().inflate(R.layout.replay_item, null);
			viewHolder.publisherView = (TextView) convertView.findViewById(R.id.tvReplayPublisher);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.tvReplayContent);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tvReplayTime);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ReplayViewHolder) convertView.getTag();
		}
		try {		
			// Rows are reversed: with 5 items, position 0 shows index 4 and position 4 shows index
			// 0.
			Map replyMap  = (Map) getItems().get(getItems().size() - position - 1);
			viewHolder.publisherView.setText((CharSequence) replyMap.get("senderName"));
			String text = (String) replyMap.get("text");
			viewHolder.contentView.setText(ExpressionUtils.replaceEmojis(getContext(), text));			
			// Only the part before the first space is shown, in brackets, which drops any time
			// part.
			String date = ((String) replyMap.get("date")).split(" ")[0];			
			viewHolder.timeView.setText("[" + date + "]");
		} catch (Exception e) {			
		}
		return convertView;
	}

}
