/*
 * Opens an SFTP session if none is open, choosing between two account settings by the trial flag.
 * It then changes into the record's directory and queues 1.
 */
package com.branelor.client.activity.arcards;

import com.branelor.client.R;

class OpenSessionTask implements Runnable {
	final ArListFragment owner;

	OpenSessionTask(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// A session already open (sessionOpen true) is reused; only the directory change
			// runs.
			if (!this.owner.sessionOpen) {
				if (!this.owner.trial) {
					this.owner.sftpManager.setConnInfo(
							"sftp.example", "albumuser",
							"ALBUM_PASSWORD", 22);
				} else {
					this.owner.sftpManager.setConnInfo("sftp.example",
							"trialalbumuser", "TRIAL_ALBUM_PASSWORD", 22);
				}

				// A failed start leaves sessionOpen false, sets errorMessage and hasError, and
				// queues 8 before returning.
				if (!this.owner.sftpManager.startSession()) {
					this.owner.errorMessage = this.owner.getActivity()
							.getString(R.string.download_error_failed);
					this.owner.hasError = true;
					this.owner.taskQueue.add(Integer.valueOf(8));
					return;
				}
				this.owner.sessionOpen = true;
			}

			// recordTitle names the remote directory, so it must be set before this task runs. Any
			// exception here also ends in the error path that queues 8.
			this.owner.sftpManager.changeDir(this.owner.recordTitle);
			this.owner.taskQueue.add(Integer.valueOf(1));
		} catch (Exception e) {
			this.owner.errorMessage = this.owner.getActivity().getString(
					R.string.download_error_failed);
			this.owner.hasError = true;
			this.owner.taskQueue.add(Integer.valueOf(8));
		}
	}
}
