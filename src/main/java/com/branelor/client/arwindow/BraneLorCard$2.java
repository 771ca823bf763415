package com.branelor.client.arwindow;

class BraneLorCard$2 implements Runnable 
{
	final BraneLorCard card;

	BraneLorCard$2(BraneLorCard card)
	{
		this.card = card;
	}

	/**
	 * Polls once a second. The start button appears only after renderer init has finished and more
	 * than two whole seconds have passed. Because sec is truncated, 2999 ms still gives 2.
	 */
	public void run()
	{
		long currTime = System.currentTimeMillis();
		long sec = (currTime - card.mStartedTime)/1000;		
		if (card.mIsWaitingRendInit != true)
		{
			if (sec > 2)
			{
				// 显示开始界面
				card.showStartBtn();				
				// The 500 ms UI update loop begins only here, once the start button is shown.
				card.mUIUpdateHandler.postDelayed(card.mUIUpdateRun, 500);
			}
			else
			{
				card.mStartTimeHandler.postDelayed(this, 1000);
			}
		}
		else 
		{
			card.mStartTimeHandler.postDelayed(this, 1000);
		}
	}
}
