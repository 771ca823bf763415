/*
 * Contract for switching the main screen to its left menu, its right menu or its content.
 */
package com.branelor.client.main;

public interface Navigator {
	void showLeftMenu();

	void showContent();

	void showRightMenu(); 
}
