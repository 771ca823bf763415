/*
 * Stops the wedding list's pull-to-refresh spinner; RefreshListener posts it 900 ms after starting
 * a reload.
 */
package com.branelor.client.main;

class RefreshDoneRunnable  implements Runnable{
	final RefreshListener owner;
	RefreshDoneRunnable(RefreshListener owner){
	  this.owner=owner;
	}
	public void run() {
        owner.owner.swipeRefresh.setRefreshing(false);
    }
  }
