package com.branelor.client.util;

/**
 * Called when the system closes its dialogs.
 */
public interface OnCloseListener {
	
	/**
	 *  关闭了lock or home键
	 */
	void onClosed();
}
