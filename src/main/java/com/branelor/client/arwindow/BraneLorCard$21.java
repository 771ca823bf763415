package com.branelor.client.arwindow;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Text watcher on the step field. It pushes the typed value straight to the selected type and axis
 * of the scene object.
 */
class BraneLorCard$21 implements TextWatcher 
{
    BraneLorCard$21(BraneLorCard pCard, EditText step, EditText sceneId, EditText scnObjId) 
    {
    	card = pCard;
    	etStep = step;
    	etSceneId = sceneId;
    	etSceneObjId = scnObjId;
    }
    
    @Override
    public void afterTextChanged(Editable s) 
    {
    	// An empty step field is ignored, so clearing it pushes no value.
    	if (etStep.getText().toString().compareTo("") != 0)
    	{    		
			float step;		    	
	    	try 
	    	{
	    		step = Float.parseFloat(etStep.getText().toString());
	    	}
	    	catch (NumberFormatException nfe)
	    	{
	    		Toast.makeText(card.getApplicationContext(), "Invalid number input", Toast.LENGTH_SHORT).show();
	    		return;
	    	}
	    	
	    	// This writes into the card's debug state first. updateSceneObjectStatus then applies
	    	// that state, and a false result only raises a toast.
	    	card.updateDebugLocScnObjStatus(Integer.valueOf(etSceneId.getText().toString()),
			                           Integer.valueOf(etSceneObjId.getText().toString()),
			                           card.getDebugSelectedType(),
			                           card.getDebugSelectedAxis(), step);
	    	
	    	if (card.updateSceneObjectStatus(Integer.valueOf(etSceneId.getText().toString()),
				 			  	  		Integer.valueOf(etSceneObjId.getText().toString())) == false)
		    {
		    	Toast.makeText(card, "Failed to update scene object status", Toast.LENGTH_SHORT).show();
		    }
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
	private final EditText etStep;    
};
