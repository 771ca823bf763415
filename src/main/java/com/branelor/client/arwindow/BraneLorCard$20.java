package com.branelor.client.arwindow;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Same behaviour as BraneLorCard$19: it refreshes the debug display only when both id fields hold
 * valid integers.
 */
class BraneLorCard$20 implements TextWatcher 
{
    BraneLorCard$20(BraneLorCard pCard, EditText pSceneId, EditText pScnObjId, EditText value, SeekBar sbVal, EditText step, EditText min, EditText max) 
    {
    	card = pCard;
    	etSceneId = pSceneId;
    	etSceneObjId = pScnObjId;
    	etValue = value;
    	sbValue = sbVal;
    	etStep = step;
    	etMin = min;
    	etMax = max;
    }
    
    @Override
    public void afterTextChanged(Editable s) 
    {
    	// If either field is empty, nothing happens and no toast is shown.
    	if (etSceneId.getText().toString().compareTo("") != 0 &&
    		etSceneObjId.getText().toString().compareTo("") != 0)
    	{
    		int sceneId, scnObjId;
    		try 
    		{
    			// Parse failures, including int overflow, show a toast and return before any
    			// update.
    			sceneId = Integer.parseInt(etSceneId.getText().toString());
    		}
    		catch (NumberFormatException nfe)
    		{
    			Toast.makeText(card.getApplicationContext(), "Invalid number input", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		
    		try 
    		{
    			scnObjId = Integer.parseInt(etSceneObjId.getText().toString());
    		}
    		catch (NumberFormatException nfe)
    		{
    			Toast.makeText(card.getApplicationContext(), "Invalid number input", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		
    		card.updateDebugLocDisplay(sceneId, scnObjId, 
   		    		              card.getDebugSelectedType(), card.getDebugSelectedAxis(),
   		    		              etValue, sbValue, etStep, etMin, etMax );			
    	}
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) 
    {
       
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) 
    {
        
    }            
	
	final BraneLorCard card;
	private final EditText etSceneId;
	private final EditText etSceneObjId;
	private final EditText etValue;
	private final SeekBar sbValue;
	private final EditText etStep;
	private final EditText etMin;
	private final EditText etMax;	
};
