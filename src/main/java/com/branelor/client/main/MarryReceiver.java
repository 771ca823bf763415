package com.branelor.client.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MarryReceiver extends BroadcastReceiver {
	final ContentFragment owner;
     MarryReceiver(ContentFragment owner){
    this.owner=owner;
}
@Override
public void onReceive(Context context, Intent intent) {
	
	// Only this action is handled. Wedding list clicks send it with a record and the count row
	// sends it without one. Either way it brings back the content (the sliding menu's showContent()) and
	// switches to the VIP tab.
	if ("com.speedstar.add.marry.action".equals(intent.getAction()))
	{
		owner.navigator.showContent();
		owner.selectTab(ContentFragment.TAB_VIPCENTER);
	}
}
}
