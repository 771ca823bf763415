/*
 * Countdown for a timed recording. Each tick shows the seconds left in timerView. When it
 * finishes, it shows a done message, stops the recorder, and opens the shared video unless the
 * user already closed the screen.
 */
package com.branelor.client.activity.shared;

import android.os.CountDownTimer;

class RecordingCountdownTimer extends CountDownTimer {
    final RecordingVideoActivity activity;
    public RecordingCountdownTimer(RecordingVideoActivity a, long totalMs, long intervalMs) {
        super(totalMs, intervalMs);
        this.activity = a;
    }

    @Override
    public void onFinish() {
        activity.timerView.setText("拍摄完成!");
        activity.recorder.stopRecording();
        if (!activity.exitRequested) {
            activity.openSharedVideo();
        }
    }

    @Override
    public void onTick(long remainingMs) {
        // Integer division drops the fraction, so 4,999 ms left shows as 4 seconds.
        activity.timerView.setText("还可以拍摄" + remainingMs / 1000 + "秒");
    }
}
