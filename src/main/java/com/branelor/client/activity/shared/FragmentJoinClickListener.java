/*
 * Click handler that calls the fragment's openMarryingPage on each click, whichever view was
 * clicked.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class FragmentJoinClickListener implements View.OnClickListener {

    final SharedFragment fragment;

    FragmentJoinClickListener(SharedFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View v) {
		//打开婚礼馆界面
		fragment.openMarryingPage();
	}
}
