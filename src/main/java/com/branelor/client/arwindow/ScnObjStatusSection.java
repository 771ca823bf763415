/*
 * A screen for reading and editing a scene object's position, rotation and scale. The Get button
 * parses the typed scene and object ids, fetches that object from BraneLorCard.sInst and copies
 * its nine values into text fields; Set writes the fields back into the same object and then calls
 * the native updateSceneObjectStatus. getTextBoxCtrl must bind the views before any handler runs,
 * which onCreate does right after setting the layout. Outcomes and failures are shown in the
 * notice text view.
 */
package com.branelor.client.arwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branelor.client.R;

/** get/set scene object status **/
public class ScnObjStatusSection extends Activity {
	final Context context = this;

	EditText mETSceneID = null;
	EditText mETSOID = null;
	private EditText mETPosX = null;
	private EditText mETPosY = null;
	private EditText mETPosZ = null;
	private EditText mETRotX = null;
	private EditText mETRotY = null;
	private EditText mETRotZ = null;	
	private EditText mETScaleX = null;
	private EditText mETScaleY = null;
	private EditText mETScaleZ = null;

	TextView mTVNotice = null;
	/**
	 * Counts successful writes made by Set since onCreate; the number prefixes the success notice,
	 * e.g. "#3: ...".
	 */
	private int mUpdatedCount = 0;
	
    /**
     * A null result means no such object; each caller checks for it.
     */
    public SceneObject getScnObj(int sceneId, int soId) {
    	return BraneLorCard.sInst.getScnObj(sceneId, soId); 
    }    
	
    /**
     * Must run after setContentView, since findViewById looks in the layout set there.
     */
    private void getTextBoxCtrl() {
		mETSceneID = (EditText)findViewById(R.id.etDebugSetStatusSceneId);
		mETSOID = (EditText)findViewById(R.id.etDebugSetStatusSOID);
		mETPosX = (EditText)findViewById(R.id.etDebugSetStatusPosX);
		mETPosY = (EditText)findViewById(R.id.etDebugSetStatusPosY);
		mETPosZ = (EditText)findViewById(R.id.etDebugSetStatusPosZ);
		mETRotX = (EditText)findViewById(R.id.etDebugSetStatusRotX);
		mETRotY = (EditText)findViewById(R.id.etDebugSetStatusRotY);
		mETRotZ = (EditText)findViewById(R.id.etDebugSetStatusRotZ);
		mETScaleX = (EditText)findViewById(R.id.etDebugSetStatusScaleX);
		mETScaleY = (EditText)findViewById(R.id.etDebugSetStatusScaleY);
		mETScaleZ = (EditText)findViewById(R.id.etDebugSetStatusScaleZ);		
		mTVNotice = (TextView)findViewById(R.id.tvDebugSetStatusNotice);	
    }
    
    /**
     * Gives the calling screen RESULT_OK with an empty intent, so no "result" extra is carried.
     */
    private void onExit() {
    	Intent intent = new Intent();
    	setResult(Activity.RESULT_OK, intent);
    }
    
    @Override
    public void onBackPressed() {
    	// Called before super.onBackPressed, which finishes the screen, so the result is set in
    	// time.
    	onExit();
    	super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setsostatusdialog_layout);
 
		getTextBoxCtrl();
		mUpdatedCount = 0;
		
		//  Get SO status data
        Button btnGet = (Button)findViewById(R.id.btnDebugSetStatusGet);
        btnGet.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		try {
        			// Integer.valueOf throws NumberFormatException on empty or non-numeric text,
        			// caught below.
        			final int curScnId = Integer.valueOf(mETSceneID.getText().toString());
        			final int curSOId = Integer.valueOf(mETSOID.getText().toString());
        			final SceneObject scnObj = getScnObj(curScnId, curSOId);
        			updateStatusDisplay(curScnId, scnObj);
        		} catch (NumberFormatException e) {
        			// An empty or non-numeric id names no scene object
        			mTVNotice.setText("Can't find scene object target.");
        		}
        	}
        });
        
        // Set SO status data to jni
        Button btnSet = (Button)findViewById(R.id.btnDebugSetStatusSet);
        btnSet.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		try {
        			final int curScnId = Integer.valueOf(mETSceneID.getText().toString());
        			final int curSOId = Integer.valueOf(mETSOID.getText().toString());
        			final SceneObject scnObj = getScnObj(curScnId, curSOId);
        			if (scnObj == null) {
        				mTVNotice.setText("Can't find scene object target.");        			
        			}
        			else {
        				// The Java object is changed before the native call, so a false return
        				// from it still leaves the new values in the object.
        				updateSOStatus(scnObj);
        				if (updateSceneObjectStatus(curScnId, curSOId) == false) {
        					mTVNotice.setText("Failed to set scene object status in jni.");
        				}        			
        			}
        		} catch (NumberFormatException e) {
        			// An id or a status field is empty or not a number; the object is unchanged
        			mTVNotice.setText("Failed to set scene object status: not a number.");
        		}
        	}
        });    
        
        // status update test
        updateStatusDisplay(0, getScnObj(0, 1));
    }
    
	/**
	 * Strings longer than 5 characters are cut to 4 when their point lies within those 4:
	 * 0.123456 gives "0.12", while "12.25", "12345.0" and "1.0E-5" stay whole.
	 */
	private String trimFloatToString(float floatNum) {
		String result = String.valueOf(floatNum);
		// For example 123.4567 has its point at index 3 and becomes "123.", and -0.5678 becomes
		// "-0.5"; a value such as 1.0E-5 keeps its exponent because the check skips any string
		// containing 'E'.
		if (result.length() > 5 && result.indexOf('.') < 4 && result.indexOf('E') < 0) {
			result = result.substring(0, 4);
		}
		return result;
	}
	
    final void updateStatusDisplay(int scnId, SceneObject scnObj) {
    	if (scnObj == null) {
    		mTVNotice.setText("Can't find scene object target.");    		
    		return;
    	}
		// The scene id comes from the argument, while the object id is taken from the found
		// object.
		mETSceneID.setText(String.valueOf(scnId));
		mETSOID.setText(String.valueOf(scnObj.Id));
		mETPosX.setText(trimFloatToString(scnObj.PosX));
		mETPosY.setText(trimFloatToString(scnObj.PosY));
		mETPosZ.setText(trimFloatToString(scnObj.PosZ));
		mETRotX.setText(trimFloatToString(scnObj.RotationX));
		mETRotY.setText(trimFloatToString(scnObj.RotationY));
		mETRotZ.setText(trimFloatToString(scnObj.RotationZ));
		mETScaleX.setText(trimFloatToString(scnObj.ScaleX));
		mETScaleY.setText(trimFloatToString(scnObj.ScaleY));
		mETScaleZ.setText(trimFloatToString(scnObj.ScaleZ));
		
		mTVNotice.setText("Updated scene object status display.");
    }
    
	/**
	 * Any non-numeric field throws before a field is written or the counter is bumped.
	 */
	final void updateSOStatus(SceneObject scnObj) {
		if (scnObj == null) {
    		mTVNotice.setText("Can't find scene object target.");    					
		}
		else {
			// A pass that only parses every field and discards the values; the assignments below
			// run only if all nine parse.
			for (EditText field : new EditText[] { mETPosX, mETPosY, mETPosZ, mETRotX, mETRotY, mETRotZ,
					mETScaleX, mETScaleY, mETScaleZ })
				Float.valueOf(field.getText().toString());
			scnObj.PosX = Float.valueOf(mETPosX.getText().toString());
			scnObj.PosY = Float.valueOf(mETPosY.getText().toString());
			scnObj.PosZ = Float.valueOf(mETPosZ.getText().toString());
			scnObj.RotationX = Float.valueOf(mETRotX.getText().toString());
			scnObj.RotationY = Float.valueOf(mETRotY.getText().toString());
			scnObj.RotationZ = Float.valueOf(mETRotZ.getText().toString());
			scnObj.ScaleX = Float.valueOf(mETScaleX.getText().toString());
			scnObj.ScaleY = Float.valueOf(mETScaleY.getText().toString());
			scnObj.ScaleZ = Float.valueOf(mETScaleZ.getText().toString());
								
			mUpdatedCount++;
			mTVNotice.setText("#" + String.valueOf(mUpdatedCount) + ": Set scene object status succeeded.");
		}
	}
	
    /**
     * Declared native, so calling it without its native library loaded throws
     * UnsatisfiedLinkError; a false return is reported by the Set handler.
     */
    final native boolean updateSceneObjectStatus(int scnId, int scnObjId);
	
    
}
