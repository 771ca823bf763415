/*
 * Click handler that broadcasts the add-marry action with no extras; MarryReceiver in
 * ContentFragment answers it by showing the content and switching to the VIP tab.
 */
package com.branelor.client.main;

import android.view.View;

import com.branelor.client.util.BroadcastUtil;

class AddMarryClickListener implements View.OnClickListener
{
final WeddingListFragment owner;
AddMarryClickListener(WeddingListFragment owner)
{
	   this.owner=owner;
}
@Override
public void onClick(View v) {
	BroadcastUtil.sendBroadcastWithExtras(owner.getActivity(), "com.speedstar.add.marry.action", null); 
}
};
