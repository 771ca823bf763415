/*
 * Closes the fragment's SFTP session and clears sessionOpen, so the next OpenSessionTask connects
 * afresh.
 */
package com.branelor.client.activity.arcards;

class CloseSessionTask implements Runnable {
	final ArListFragment owner;

	CloseSessionTask(ArListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.sftpManager.closeSession();
		this.owner.sessionOpen = false;
	}
}
