/*
 * Stand-in for Umeng's update listener, com.umeng.update.UmengUpdateListener (an update service
 * no registry serves). Status 0 has update, 1 no update, 2 not on Wi-Fi, 3 timeout.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse response);
}
