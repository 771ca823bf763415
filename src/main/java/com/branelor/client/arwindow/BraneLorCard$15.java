package com.branelor.client.arwindow;

import android.view.View;

class BraneLorCard$15 implements View.OnClickListener {
    final BraneLorCard card;

    BraneLorCard$15(BraneLorCard card)
    {
    	this.card = card;
    }

    @Override
    public void onClick(View vm) 
    {    	
    	// Screenshots are skipped while a scene is loading.
    	if (!card.isloadingScene())
    	{
    		card.mRenderer.takeScreenShot();
    	}
    }
}
