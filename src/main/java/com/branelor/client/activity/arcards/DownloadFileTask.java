/*
 * Downloads owner.currentFile over SFTP into localDir, skipping the transfer when the file already
 * exists locally, and then queues the next step code on taskQueue.
 */
package com.branelor.client.activity.arcards;

import com.branelor.client.R;

import java.io.File;

class DownloadFileTask implements Runnable {
	final ArListFragment owner;

	DownloadFileTask(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			File localFile = new File(this.owner.localDir
					+ this.owner.currentFile);
			if (localFile.exists()) {
				// When the file already exists, fr.dat queues 2 and any other file queues 7. After
				// a fresh download, the choice depends instead on whether files is null.
				if (this.owner.currentFile.compareTo("fr.dat") == 0)
					this.owner.taskQueue.add(Integer.valueOf(2));
				else {
					this.owner.taskQueue.add(Integer.valueOf(7));
				}
			} else
				try {
					this.owner.sftpManager.downloadFile(
							this.owner.currentFile, this.owner.localDir
									+ this.owner.currentFile,
							this.owner.progressListener);
					if (this.owner.files == null)
						this.owner.taskQueue.add(Integer.valueOf(2));
					else
						this.owner.taskQueue.add(Integer.valueOf(7));
				} catch (Exception e) {
					// A failed transfer retries through retryDownload unless the fragment is
					// destroyed. Errors outside the transfer set errorMessage and hasError and
					// queue 8.
					if (!this.owner.destroyed)
						this.owner.retryDownload();
				}
		} catch (Exception e) {
			this.owner.errorMessage = this.owner.getActivity().getString(
					R.string.download_error_failed);
			this.owner.hasError = true;
			this.owner.taskQueue.add(Integer.valueOf(8));
		}
	}
}
