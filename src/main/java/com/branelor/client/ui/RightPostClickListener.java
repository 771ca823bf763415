/*
 * A stateless click listener that only forwards the right title-bar click to the IndicatorFragment
 * it was built for.
 */
package com.branelor.client.ui;

import android.view.View;

/**
 * Title bar's right button: the subclass's onRightButtonClick() hook (ContentFragment opens the right,
 * settings menu).
 */
class RightPostClickListener implements View.OnClickListener {
	final IndicatorFragment owner;

	RightPostClickListener(IndicatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onRightButtonClick();
	}
}
