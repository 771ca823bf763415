/*
 * Click listener given to each top pager page; its onClick body is empty, so clicks do nothing.
 */
package com.branelor.client.adapter;

import android.view.View;

class TopPageClickListener implements View.OnClickListener {

	final MarryTopPagerAdapter adapter;

	TopPageClickListener(final MarryTopPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
	}

}
