package com.branelor.client.arwindow;

import android.view.View;

class BraneLorCard$13 implements View.OnClickListener {
    final BraneLorCard card;

    BraneLorCard$13(BraneLorCard card)
    {
    	this.card = card;
    }

    /**
     * Undoes the help button by hiding help and showing the marker menu again, with no loading
     * check.
     */
    @Override
    public void onClick(View vm) 
    {    	
		card.mHelpMenuView.setVisibility(View.INVISIBLE);
		card.mMarkerMenuView.setVisibility(View.VISIBLE);	    	
    }
}
