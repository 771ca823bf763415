/*
 * Stand-in for SlidingMenu's SlidingFragmentActivity (obfuscated lib.a.c_2): a support
 * FragmentActivity whose window shows a SlidingMenu; setContentView puts the layout in its
 * content. a(int) = setBehindContentView (the left menu), a() = getSlidingMenu.
 */
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class c_2 extends FragmentActivity {

	private SlidingMenu slidingMenu;

	public SlidingMenu a() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			super.setContentView(slidingMenu);
		}
		return slidingMenu;
	}

	public void a(int layoutResID) {
		a().setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(int layoutResID) {
		a().setContent(getLayoutInflater().inflate(layoutResID, null));
	}
}
