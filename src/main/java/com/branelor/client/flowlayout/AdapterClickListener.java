/*
 * Forwards a click on an item view to the adapter's ItemClickListener, together with the position
 * captured when the view was bound.
 */
package com.branelor.client.flowlayout;

import android.view.View;

class AdapterClickListener implements View.OnClickListener {
	
	AdapterClickListener(FlowListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	private final int position;
	final FlowListAdapter adapter;

	@Override
	public void onClick(View v) {
		adapter.clickListener.onItemClick(v, position);
	}

}
