package com.branelor.client.arwindow;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

/**
 * Spinner listener for the debug axis. It stores the choice, then refreshes the value, seek bar,
 * step and range fields.
 */
class BraneLorCard$18 implements AdapterView.OnItemSelectedListener 
{
    BraneLorCard$18(BraneLorCard pCard, EditText pSceneId, EditText pScnObjId, EditText value, SeekBar sbVal, EditText step, EditText min, EditText max) 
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
	public void onItemSelected(AdapterView<?> adapter, View v, int position, long id)
	{
		card.setDebugSelectedAxis(adapter.getItemAtPosition(position).toString());
		// Reads the type back from the card, so it uses whichever type the other spinner last
		// stored.
		card.updateDebugLocDisplay(Integer.valueOf(etSceneId.getText().toString()),
							  Integer.valueOf(etSceneObjId.getText().toString()), 
							  card.getDebugSelectedType(), card.getDebugSelectedAxis(),
							  etValue, sbValue, etStep, etMin, etMax);
	}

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
