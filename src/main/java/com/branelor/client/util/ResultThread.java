package com.branelor.client.util;

import android.os.Handler;
import android.os.Message;

public class ResultThread extends Thread {
	private Handler handler;
	/**
	 * Mode 1 copies internal to external, mode 2 copies the reverse; any other value reports
	 * false.
	 */
	private int mode;

	public ResultThread(Handler handler, int mode) {
		this.mode = mode;
		this.handler = handler;
	}

	private void sendResult() {
		boolean copied = false;
		switch (this.mode) {
		case 1:
			copied = FileUtils.copyDirectory(AppPaths.internalDataDir,
					AppPaths.externalDataDir);
			break;
		case 2:
			copied = FileUtils.copyDirectory(AppPaths.externalDataDir,
					AppPaths.internalDataDir);
			break;
		}
		Message message = Message.obtain();
		message.what = this.mode;
		message.obj = copied;
		// Sent through the handler's queue, so handleMessage runs on the handler's thread, not on
		// this worker thread.
		this.handler.sendMessage(message);
	}

	@Override
	public void run() {
		super.run();
		sendResult();
	}
}
