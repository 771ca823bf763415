package com.branelor.client.activity.shared;

import android.os.AsyncTask;

import com.branelor.client.R;
import com.branelor.client.util.ToastUtils;

/**
 * SFTP连接
 */
class SftpConnectTask extends AsyncTask<Void, Void, Boolean> {
	
    final SharedFragment fragment;
    
    SftpConnectTask(SharedFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * 连接Scp服务器
     */
	@Override
	protected Boolean doInBackground(Void... params) {

		// Stays false unless a session is already open or has just opened.
		boolean result = false;

		// sessionOpen marks an open session. When it is already true, no new session is
		// made and the task still reports success.
		try {
			
			// 建立连接
			if (!fragment.sessionOpen) {
				//设置参数
				fragment.ftpManager.setConnInfo("studios.example", "albumuser", "YOUR_ALBUM_PASSWORD", 22);
				//建立会话
				boolean success = fragment.ftpManager.startSession();
				//保存状态
				if (success) {
					//更新会话变量
					fragment.sessionOpen = true;
				} else {
					// Thrown only to reach the shared catch, which turns any failure into a false
					// result.
					throw new Exception("Failed to connect to server");
				}
			}

			//更新状态
			result = true;

		} catch (Exception e) {
			
			//记录异常信息
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 连接后回调
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		
		// 连接结果
        if (result) {
            
            //更新会话变量
        	fragment.sessionOpen = true;
            
            //执行下载
            new SftpDownloadTask(fragment).execute(fragment.orderId, "gridPreview.png");

        } else {
        	// Only the failure path ends here. On success, SftpDownloadTask gets orderId as the
        	// remote directory and gridPreview.png as the file.
        	ToastUtils.show(fragment.getActivity(), fragment.getActivity().
        			getApplicationContext().getString(R.string.download_error_connectfailed));
        }
	}

	
}
