/*
 * Handles taps on the wedding list by broadcasting the add-marry action with the tapped record's
 * map as extras.
 */
package com.branelor.client.main;

import android.view.View;
import android.widget.AdapterView;

import com.branelor.client.util.BroadcastUtil;

import java.util.Map;

class WeddingItemClickListener implements android.widget.AdapterView.OnItemClickListener
{ 
	final WeddingListFragment owner;
	WeddingItemClickListener(WeddingListFragment owner)
	{
		this.owner=owner;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		// Nothing is sent while no records are loaded. The clicked index is used directly on
		// weddingRecords, which is the list the current adapter was built from.
		if(owner.weddingRecords==null||owner.weddingRecords.size()<=0)
			return;
		Map record=(Map)owner.weddingRecords.get(index);
		if(record!=null)
			BroadcastUtil.sendBroadcastWithExtras(owner.getActivity(), "com.speedstar.add.marry.action",record);
	}
};
