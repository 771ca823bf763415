package com.branelor.client.arwindow;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

/**
 * Spinner listener for the debug value type. It stores the choice, then refreshes the value, seek
 * bar, step and range fields.
 */
class BraneLorCard$17 implements AdapterView.OnItemSelectedListener {
    BraneLorCard$17(BraneLorCard pCard, EditText pSceneId, EditText pScnObjId, EditText value, SeekBar sbVal, EditText step, EditText min, EditText max) 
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
	public void onItemSelected(AdapterView<?> adapter, View v, int position, long arg3) 
	{		
		card.setDebugSelectedType(adapter.getItemAtPosition(position).toString());		
		// Both id fields must already hold integer text, because Integer.valueOf throws on empty
		// or non-numeric input.
		card.updateDebugLocDisplay(Integer.valueOf(etSceneId.getText().toString()),
				  			  Integer.valueOf(etSceneObjId.getText().toString()), 
				  			  card.getDebugSelectedType(), card.getDebugSelectedAxis(),
				  			  etValue, sbValue, etStep, etMin, etMax);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) 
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
}
