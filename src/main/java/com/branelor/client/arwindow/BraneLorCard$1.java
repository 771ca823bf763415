package com.branelor.client.arwindow;

/**
 * 更新用户界面的线程
 */
class BraneLorCard$1 implements Runnable 
{
	final BraneLorCard card;

	BraneLorCard$1(BraneLorCard card)
	{
		this.card = card;
	}

	public void run()
	{
		card.uiUpdate();				
		card.mUIUpdateHandler.postDelayed(this, 500);		
	}
}
