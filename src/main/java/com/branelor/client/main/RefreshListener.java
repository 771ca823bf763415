package com.branelor.client.main;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{
	final WeddingListFragment owner;
	RefreshListener(WeddingListFragment owner){
        this.owner=owner;
	}
	@Override
	public void onRefresh() {
		   // Reloads the list, and stops the spinner after 900 ms. new Handler() binds to the
		   // calling thread's looper.
		   owner.loadWeddingList();
		   new Handler().postDelayed(new RefreshDoneRunnable(this), 900);
		}
	}
