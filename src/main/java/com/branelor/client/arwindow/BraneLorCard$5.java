package com.branelor.client.arwindow;

import android.content.DialogInterface;

class BraneLorCard$5 implements DialogInterface.OnClickListener
{	
	final BraneLorCard card;

	BraneLorCard$5(BraneLorCard card)
	{
		this.card = card;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{	
		// Any button on this dialog ends the whole process with status 1.
		System.exit(1);		
	}	
}
