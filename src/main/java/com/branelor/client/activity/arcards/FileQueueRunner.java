/*
 * Drives ArListFragment.processTaskQueue on the fragment's handler, reposting itself every 10 ms
 * until that method returns false.
 */
package com.branelor.client.activity.arcards;

class FileQueueRunner implements Runnable {

	final ArListFragment fragment;

	FileQueueRunner(final ArListFragment arListFragment) {
		super();
		this.fragment = arListFragment;
	}

	@Override
	public void run() {
		if (fragment.processTaskQueue()) {
			fragment.handler.postDelayed(this, 10);
		}
	}

}
