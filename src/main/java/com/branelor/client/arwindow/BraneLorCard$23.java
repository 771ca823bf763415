package com.branelor.client.arwindow;

import android.app.Dialog;
import android.view.View;

class BraneLorCard$23 implements View.OnClickListener {
    
	BraneLorCard$23(BraneLorCard pCard, Dialog dlg) 
    {
    	card = pCard;
    	dialog = dlg;
    }
	
	/**
	 * Dismisses the dialog, then asks for a garbage collection, which the VM may ignore.
	 */
	@Override
	public void onClick(View v) 
	{
	    dialog.dismiss();
	    System.gc();
	}
	
	final BraneLorCard card;
	private final Dialog dialog;
}
