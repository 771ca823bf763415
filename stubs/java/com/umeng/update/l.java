/*
 * Stand-in for Umeng's update listener (an update service no registry serves), under the name
 * the app calls. Status 0 has update, 1 no update, 2 not on Wi-Fi, 3 timeout.
 */
package com.umeng.update;

public interface l {
	void a(int updateStatus, p response);
}
