/*
 * Close handler for the recording screen: it marks the exit, stops the recorder, then finishes the
 * activity.
 */
package com.branelor.client.activity.shared;

import com.branelor.client.util.OnCloseListener;

class RecordingCompleteListener implements OnCloseListener {
    final RecordingVideoActivity activity;
    RecordingCompleteListener(RecordingVideoActivity a) { this.activity = a; }

    @Override
    public void onClosed() {
        // Setting this first keeps RecordingCountdownTimer.onFinish from opening the shared video
        // if the countdown ends after the user closed.
        activity.exitRequested = true;
        activity.recorder.stopRecording();
        activity.finish();
    }
}
