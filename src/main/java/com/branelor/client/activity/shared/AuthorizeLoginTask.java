package com.branelor.client.activity.shared;

import android.os.AsyncTask;

import com.branelor.client.R;
import com.branelor.client.arwindow.AuthorizeHelper;
import com.branelor.client.util.ToastUtils;

/**
 * 检测登录情况
 */
class AuthorizeLoginTask extends AsyncTask<String, Void, Boolean> {
	
    final SharedFragment fragment;
    
    AuthorizeLoginTask(SharedFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * 登陆处理
     */
	@Override
	protected Boolean doInBackground(String... args) {

		//核实登陆
    	fragment.requesting = AuthorizeHelper.login(args[0], args[1], 1);
    	
    	//返回状态
	    return fragment.requesting;
	}

	/**
	 * 登陆后回调
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		
		// The order id is kept in orderId. It later names the remote directory and the local folder.
		// The duplicate check asks for the wedding id, which SftpDownloadTask stores as the
		// record's wedding_id, so an album already recorded is never downloaded again.
		try {

			//保存会话标识
	    	fragment.requesting = result;
	    	
	    	//检测请求标识
	    	if(fragment.requesting) {
	    		
	    		//保存远程解压标识
	        	fragment.orderId = AuthorizeHelper.coupleOrderId;
	        	//保存对应新人姓名
	        	fragment.coupleName = AuthorizeHelper.coupleName;	
	        	//保存订单日期
	        	fragment.coupleDate = AuthorizeHelper.coupleDate;
	    	
		    	//检查数据库记录
		    	if(!fragment.recordManager.hasRecord(fragment.weddingId)) {
		    		
		            // 执行连接及文件下载线程
		    		new SftpConnectTask(fragment).execute();
	
				} else {
					
					//记录请求超时
	 				fragment.timedOut = true;
					
					//提示重复登录
					ToastUtils.show(fragment.getActivity(), fragment.getActivity().
		        			getApplicationContext().getString(R.string.tips_existed_ar));
				}
	    	}else {
				
				//记录请求超时
				fragment.timedOut = true;
				
				//提示登陆失败
				ToastUtils.show(fragment.getActivity(), fragment.getActivity().
	        			getApplicationContext().getString(R.string.tips_login_failed));
			}
	    	
			//销毁线程对象
			fragment.loadTask = null;
			
		} catch (Exception e) {
			
			//记录请求超时
			fragment.timedOut = true;
			
			// loadTask is cleared on both normal paths, but an exception skips that reset.
			e.printStackTrace();
		}
	}
}
