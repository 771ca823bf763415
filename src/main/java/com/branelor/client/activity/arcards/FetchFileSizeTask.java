/*
 * Asks the SFTP manager for currentFile's size up to ten times, stops at the first positive value,
 * and queues 4 whatever the outcome.
 */
package com.branelor.client.activity.arcards;

class FetchFileSizeTask implements Runnable {
	final ArListFragment owner;

	FetchFileSizeTask(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (int i = 0; i < 10; i++) {
			this.owner.fileSize = this.owner.sftpManager
					.getFileSize(this.owner.currentFile);
			if (this.owner.fileSize > 0) {
				break;
			}
		}
		this.owner.taskQueue.add(Integer.valueOf(4));
	}
}
