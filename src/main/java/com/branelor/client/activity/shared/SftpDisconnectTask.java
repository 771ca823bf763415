/*
 * Closes the fragment's SFTP session on a background thread and clears sessionOpen. doInBackground
 * returns true when closeSession completes. It returns false after an exception, which is logged
 * and followed by a failure toast. onPostExecute then clears sessionOpen again, whatever the
 * result.
 */
package com.branelor.client.activity.shared;

import android.os.AsyncTask;

import com.branelor.client.R;
import com.branelor.client.util.ToastUtils;

class SftpDisconnectTask extends AsyncTask<Void, Void, Boolean> {
	
    final SharedFragment fragment;
    
    SftpDisconnectTask(SharedFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * 断开Scp服务器
     */
	@Override
	protected Boolean doInBackground(Void... params) {

		// In the background step, sessionOpen is cleared only when closeSession returns without
		// throwing.
		try {
			
            // 断开连接
			fragment.ftpManager.closeSession();

			//更新会话变量
			fragment.sessionOpen = false;

			return true;

            
        } catch (Exception e) {
		
        	//记录异常信息
            e.printStackTrace();
            
            //提示异常信息
            ToastUtils.show(fragment.getActivity(), fragment.getActivity().
        			getApplicationContext().getString(R.string.download_error_failed));
        }

		return false;
	}


	/**
	 * 断开后回调
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		
        // Both branches clear sessionOpen, so the next connect always opens a fresh session.
        if (result) {
            
            //更新会话变量
        	fragment.sessionOpen = false;

        } else {
        	//更新会话变量
        	fragment.sessionOpen = false;
        }
	}
}
