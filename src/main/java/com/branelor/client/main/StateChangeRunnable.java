/*
 * Acts on SettingsFragment's shared messageWhat and messageFlag: code 1 applies storage choice
 * false, code 2 applies true, a false flag shows failure.
 */
package com.branelor.client.main;

class StateChangeRunnable implements Runnable {

	final SettingsFragment sf;

	StateChangeRunnable(SettingsFragment fragment) {
		sf = fragment;
	}

	@Override
	public void run() {
		switch (sf.messageWhat) {
		case 1:
			if (sf.messageFlag)
				sf.applyStorageChoice(false);
			else
				sf.showSwitchFailure();
			break;
		case 2:
			if (sf.messageFlag)
				sf.applyStorageChoice(true);
			else
				sf.showSwitchFailure();
			break;
		// Any other code leaves the fragment unchanged.
		default:
			break;
		}
	}
}
