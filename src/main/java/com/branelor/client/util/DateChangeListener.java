/*
 * Callback that receives a picked date or time as text.
 */
package com.branelor.client.util;

/**
 * 日期监听回调接口
 */
public interface DateChangeListener {

	void onDateChanged(String newDate);

}
