package com.branelor.client.arwindow;

import android.view.View;

class BraneLorCard$12 implements View.OnClickListener {
    final BraneLorCard card;

    BraneLorCard$12(BraneLorCard card)
    {
    	this.card = card;
    }

    @Override
    public void onClick(View arg0) 
    {  	  
    	// Ignored during scene loading. Outside AR it swaps the marker menu for the help menu; in
    	// AR it takes a screenshot.
    	if (!card.isloadingScene())
    	{
    		if (card.mShowingAR == false)
        	{    	    
        		card.mHelpMenuView.setVisibility(View.VISIBLE);
        		card.mMarkerMenuView.setVisibility(View.INVISIBLE);
        	}
        	else 
        	{
        		card.mRenderer.takeScreenShot();
        	}
    	}
    }
}
