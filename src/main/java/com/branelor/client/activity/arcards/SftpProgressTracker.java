/*
 * JSch progress monitor for one SFTP transfer. init resets the counters and the owner's
 * retryCount, and count adds each chunk both to bytesDone and to the owner's downloadedBytes.
 */
package com.branelor.client.activity.arcards;

import com.jcraft.jsch.SftpProgressMonitor;

public class SftpProgressTracker implements SftpProgressMonitor {
	final ArListFragment owner;
	private long percent;
	long bytesDone;
	long totalBytes;

	public SftpProgressTracker(ArListFragment owner) {
		this.owner = owner;
		this.bytesDone = 0L;
		this.totalBytes = 0L;
		this.percent = -1L;
	}

	@Override
	public boolean count(long bytes) {
		this.bytesDone += bytes;
		// percent is a whole-number percentage; for example, 512 of 2048 bytes gives 25.
		this.percent = (this.bytesDone * 100L / this.totalBytes);
		// Also accumulate the fragment's overall transferred byte count
		owner.downloadedBytes += bytes;
		// Returning true tells JSch to continue the transfer.
		return true;
	}

	@Override
	public void end() {
	}

	@Override
	public void init(int op, String src, String dest, long max) {
		this.totalBytes = max;
		this.bytesDone = 0L;
		this.percent = -1L;
		owner.retryCount = 0;
	}
}
