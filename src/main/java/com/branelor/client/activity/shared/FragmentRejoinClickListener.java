/*
 * Click handler with the same effect as the join listener: each click calls the fragment's
 * openMarryingPage.
 */
package com.branelor.client.activity.shared;

import android.view.View;

class FragmentRejoinClickListener implements View.OnClickListener {

    final SharedFragment fragment;

    FragmentRejoinClickListener(SharedFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public void onClick(View v) {
		//直接打开婚礼馆界面
		fragment.openMarryingPage();
	}
}
