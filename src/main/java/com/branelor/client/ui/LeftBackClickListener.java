/*
 * A stateless click listener that forwards the title bar's left button to the IndicatorFragment it
 * was built for.
 */
package com.branelor.client.ui;

import android.view.View;

/**
 * Title bar's left button: the subclass's onLeftButtonClick() hook (ContentFragment opens the
 * left menu).
 */
class LeftBackClickListener implements View.OnClickListener {
	final IndicatorFragment owner;

	LeftBackClickListener(IndicatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onLeftButtonClick();
	}
}
