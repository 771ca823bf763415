package com.branelor.client.activity.shared;

import android.view.View;

import com.branelor.client.R;
import com.branelor.client.util.ToastUtils;

class RecordingToggleClickListener implements View.OnClickListener {

    final RecordingVideoActivity activity;

    RecordingToggleClickListener(RecordingVideoActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		//开始录制或停止录制
    	if(activity.cameraPreviewing) {
    		// cameraPreviewing true means not yet recording. It is cleared before starting, so the
    		// next tap takes the stop path; a failed start sets it back. The countdown runs 30000 ms
    		// in 1000 ms ticks, which is 30 ticks.
    		try {
    			//更新Preview状态
    			activity.cameraPreviewing = false;
        		//设置背景为停止录制
    			activity.startStopView.setBackgroundResource(R.drawable.rectangle_bg_selector);
    			//开始倒计时
    			activity.countdown = new RecordingCountdownTimer(activity, 30000L, 1000L);
        		//根据字符串生成固定文件路径
    			activity.outputPath = activity.recorder.startRecording(activity, activity.fileName);
        		//开始录制
    			activity.countdown.start();
			} catch (Exception e) {
				//记录异常信息
				e.printStackTrace();
				activity.cameraPreviewing = true;
				// A failed start shows a camera error.
				ToastUtils.show(activity, activity.getResources().getString(R.string.wrong_msg_camera));
			}
    	}else {
    		//关闭当前界面开启分享界面
    		activity.recorder.stopRecording();
    		activity.countdown.cancel();
    		// Recording and the countdown are stopped before the share screen opens.
    		activity.openSharedVideo();
    	}
	}
    
}
