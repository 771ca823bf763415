/*
 * Replacement for Android-PullToRefresh's OnRefreshListener (obfuscated as l): a(e) is onRefresh,
 * called on the main thread when the user has pulled the list far enough.
 */
package com.handmark.pulltorefresh.library;

public interface l {
	void a(e refreshView);
}
