/*
 * Callback contract with separate notifications for a layout expanding and collapsing.
 */
package com.branelor.client.flowlayout;

public interface LayoutCallback {
	
	void onExpand();
	
	void onCollapse();
	
}
