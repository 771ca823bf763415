package com.branelor.client.arwindow;

import android.view.View;

class BraneLorCard$11 implements View.OnClickListener {
    final BraneLorCard card;

    BraneLorCard$11(BraneLorCard card)
    {
    	this.card = card;
    }

    @Override
    public void onClick(View arg0) 
    {
    	// Exit clicks are ignored while a scene is still loading.
    	if (!card.isloadingScene())
    	{
    		card.onExit(null); // 退出应用
    	}
    }
}
