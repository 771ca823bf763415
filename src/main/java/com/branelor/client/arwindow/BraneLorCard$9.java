package com.branelor.client.arwindow;

import android.view.View;

class BraneLorCard$9 implements View.OnClickListener 
{
    final BraneLorCard card;

    BraneLorCard$9(BraneLorCard card)
    {
    	this.card = card;
    }

    @Override
    public void onClick(View arg0)
    {
    	// The start screen cannot be dismissed until renderer initialization has finished.
    	if (!card.mIsWaitingRendInit)
    	{
    		card.hideStartupScreen(); // 隐藏开始界面
    	}
    }
}
