package com.branelor.client.net;

/**
 * 网络连接任务监听器
 * 
 */
public interface HttpTaskListener {
	/**
	 * 成功完成后的事件响应
	 * @param result
	 */
	public void OnHttpTaskSuccess(HttpResult result);
}
