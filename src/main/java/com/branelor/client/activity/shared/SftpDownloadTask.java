/*
 * Downloads one file from the SFTP server into the app folder and records the album. args[0] is
 * the remote directory and also the local subfolder under the app path; args[1] is the file name.
 * Afterwards the session is closed and sessionOpen cleared whatever the outcome. A record is added
 * only on success, and then pending work is cancelled and the loading bar hidden.
 */
package com.branelor.client.activity.shared;

import android.os.AsyncTask;
import android.view.View;

import com.branelor.client.R;
import com.branelor.client.util.AppPaths;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import java.io.File;

/**
 * Scp下载
 */
class SftpDownloadTask extends AsyncTask<String, Void, Boolean> {
	
    final SharedFragment fragment;
	
    SftpDownloadTask(SharedFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * 下载文件
     */
	@Override
	protected Boolean doInBackground(String... args) {

		try {
			
			//获取图片路径
			String savedPath = AppPaths.getAppPath(fragment.getActivity());
			
			//创建扩展目录
			File file = new File(savedPath + args[0]);
			if (!file.exists())
				file.mkdirs();
			
			//下载指定文件
			fragment.ftpManager.changeDir(args[0]);
			// Example: an app path of /a/ with args "42" and "gridPreview.png" saves to
			// /a/42/gridPreview.png. No slash is put before args[0], so savedPath has to end in a
			// separator.
			fragment.ftpManager.downloadFile(args[1], savedPath + args[0] + "/" + args[1], fragment.progressMonitor);

		} catch (Exception e) {
			
			//异常返回
			return false;
		}

		//返回成功
		return true;
	}

	/**
	 * 下载后回调
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		
        // 断开连接
		fragment.ftpManager.closeSession();
        
        //保存状态标识
        fragment.sessionOpen = false;

        if (result) {
            
        	//插入数据库记录
        	fragment.recordManager.addRecord(fragment.orderId, fragment.invitationCode, 
    				fragment.coupleName, fragment.coupleDate, false, 
    				fragment.weddingId, fragment.weddingUuid, 
    				UserPrefs.loadUser(fragment.getActivity()).getUserId());

    		//提示扩展完毕
    		ToastUtils.show(fragment.getActivity(), fragment.getActivity().getApplicationContext().getString(R.string.tips_added_ar) + ": " + fragment.coupleName);
            
		} else {
			
        	//提示异常信息
            ToastUtils.show(fragment.getActivity(), fragment.getActivity().
        			getApplicationContext().getString(R.string.download_error_failed));
        } 
        
        //清除状态选项
        fragment.cancelPendingWork();
        
        //关闭进度对话框
        fragment.loadingBar.setVisibility(View.INVISIBLE);
	}

}
