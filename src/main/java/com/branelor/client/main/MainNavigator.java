/*
 * Navigator backed by the activity's SlidingMenu: the left menu maps to the primary menu, the
 * right menu to the secondary menu, and showContent returns to the content.
 */
package com.branelor.client.main;

class MainNavigator implements Navigator {
	final MainActivity owner;

	MainNavigator(MainActivity activity) {
		this.owner = activity;
	}

	public void showLeftMenu() { 
		owner.getSlidingMenu().showMenu();
	}

	public void showContent() { 
		owner.getSlidingMenu().showContent();
	}

	public void showRightMenu() { 
		owner.getSlidingMenu().showSecondaryMenu();
	}
}
