package com.branelor.client.arwindow;

import android.view.View;

class BraneLorCard$10 implements View.OnClickListener {
    final BraneLorCard card;

    BraneLorCard$10(BraneLorCard card)
    {
    	this.card = card;
    }

    /**
     * Every click requests autofocus through the card, even while a scene is loading.
     */
    @Override
    public void onClick(View arg0) 
    {
    	card.triggerAutoFocus();
    }
}
