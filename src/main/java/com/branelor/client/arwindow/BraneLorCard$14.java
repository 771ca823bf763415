package com.branelor.client.arwindow;

import android.view.View;

class BraneLorCard$14 implements View.OnClickListener {
    final BraneLorCard card;

    BraneLorCard$14(BraneLorCard card)
    {
    	this.card = card;
    }

    /**
     * Same action as the other autofocus button, and it also runs during loading.
     */
    @Override
    public void onClick(View vm) 
    {
    	card.triggerAutoFocus();
    }
}
