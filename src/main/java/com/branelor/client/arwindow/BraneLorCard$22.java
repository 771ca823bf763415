package com.branelor.client.arwindow;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Seek bar listener that turns progress into a value and applies it to the selected scene object.
 */
class BraneLorCard$22 implements SeekBar.OnSeekBarChangeListener  
{
    BraneLorCard$22(BraneLorCard pCard, SeekBar sbVal, EditText pSceneId, EditText pScnObjId, EditText value) 
    {
    	card = pCard;
    	sbValue = sbVal;
    	etSceneId = pSceneId;
    	etSceneObjId = pScnObjId;
    	etValue = value;
    }
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{					
		// While mDebugLocChangeLimit is set, every progress change is ignored, whether it comes
		// from the user or from code.
		if (!card.mDebugLocChangeLimit)
		{
			// Progress is read from sbValue, not from the seekBar argument, and
			// getDebugLocUpdateVal maps it to a value.
			float updateVal = card.getDebugLocUpdateVal(sbValue.getProgress());

			card.updateDebugLocScnObjStatus(Integer.valueOf(etSceneId.getText().toString()),
					Integer.valueOf(etSceneObjId.getText().toString()),
					card.getDebugSelectedType(),
					card.getDebugSelectedAxis(), updateVal);

			if (card.updateSceneObjectStatus(Integer.valueOf(etSceneId.getText().toString()),
						  	  			Integer.valueOf(etSceneObjId.getText().toString())) == false)
			{
				Toast.makeText(card, "Failed to update scene object status", Toast.LENGTH_SHORT).show();
			}
			else 
			{
				// The value field is updated only after the scene object has accepted the change.
				etValue.setText(String.valueOf(updateVal));
			}
		}					
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
			
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
			
	}
	
	final BraneLorCard card;
	private final SeekBar sbValue;
	private final EditText etSceneId;
	private final EditText etSceneObjId;
	private final EditText etValue;	
}
