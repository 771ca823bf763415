/*
 * Receiver that reloads the wedding list through WeddingListFragment.loadWeddingList. It checks
 * the action again in onReceive, so any action other than refresh_weddinglist_action is ignored.
 */
package com.branelor.client.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeddingRefreshReceiver extends BroadcastReceiver {
	 final WeddingListFragment owner;
	 WeddingRefreshReceiver(WeddingListFragment owner){
	         this.owner=owner;
	 }  
	 @Override
	public void onReceive(Context context, Intent intent) {
		
		if (intent.getAction().equals("refresh_weddinglist_action")) {
			 owner.loadWeddingList();
				
			}
		}
	}
