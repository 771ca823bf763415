/*
 * Edits the signed-in user's profile. onCreate inflates the layout, finds the views and attaches
 * listener classes for photo, birth date, back, save and gender. onResume fills the form from the
 * stored user record whenever needsReload is set. Saving starts an HTTP task; on success the
 * server's fields are copied into the stored record, a list refresh may be broadcast, and the
 * screen closes. Photo selection returns through onActivityResult: a picked Uri is sent to
 * cropping, and the cropped bitmap is shown and saved to a file that the next save uploads.
 */
package com.branelor.client.activity.right;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.base.BaseActivity;
import com.branelor.client.bean.RecordInfo;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.BroadcastUtil;
import com.branelor.client.util.ImageSelectPopup;
import com.branelor.client.util.ImageUtils;
import com.branelor.client.util.StringUtil;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import java.io.File;
import java.util.Map;

public class PersonalProfileActivity extends BaseActivity{
	private View rootView;
	
	/**
	 * Package-private so the age listener and its callback can read and write it.
	 */
	TextView ageView;
	private RelativeLayout photoLayout;
	private ImageView photoView;
	EditText nameEdit;
	EditText introEdit;
	
	private RadioGroup sexGroup;
	private RadioButton manRadio,womanRadio;
	/**
	 * The image to crop, set by the camera callback before capture or from the picked result in
	 * onActivityResult.
	 */
	Uri photoUri;
	/**
	 * Saved cropped portrait; when it is non-null, the save listener uploads it and sets
	 * needsRefresh.
	 */
	File photoFile;
	/**
	 * Base name for saved portraits, loaded from the record's email field; camera captures use it
	 * with a big_ prefix.
	 */
	String photoName;
	/**
	 * Set to 0 by the man button and 1 by the woman button through SexCheckedListener, and sent as
	 * Sex on save.
	 */
	int genderCode = 0;
	
	ImageSelectPopup photoPicker=null;
	
	private void initViews(){
		// The header title is the personal-data string; btn_head_save and btn_head_back are
		// inherited from BaseActivity.
		showView(rootView, getResources().getString(R.string.personal_data), 0);
		btn_head_save.setBackgroundResource(R.drawable.edit_profile_selector);
		ageView = (TextView)rootView.findViewById(R.id.tvEditAge);
		photoLayout = (RelativeLayout)rootView.findViewById(R.id.rlEditPhoto);
		photoView = (ImageView)rootView.findViewById(R.id.ivEditPhoto);
		nameEdit = (EditText)rootView.findViewById(R.id.etEditName);
		introEdit = (EditText)rootView.findViewById(R.id.etEditIntroduce);
		sexGroup = (RadioGroup)rootView.findViewById(R.id.rgSex);
		manRadio = (RadioButton)rootView.findViewById(R.id.rbMan);
		womanRadio = (RadioButton)rootView.findViewById(R.id.rbFeMan);
		
	}

	/**
	 * Mapping from RecordInfo to the form: name to name, birthDate to birth date text, statusMsg
	 * to intro, sex to gender, email to photoName. An exception leaves the remaining fields
	 * untouched.
	 */
	private void loadProfile(){
		try {
			RecordInfo info = UserPrefs.loadUser(this);
			nameEdit.setText(info.getName());
			ageView.setText(info.getBirthDate());
			introEdit.setText(info.getStatusMsg());
			// The portrait loads asynchronously through the shared loader; an empty portrait URL
			// leaves the layout's default image.
			if(!TextUtils.isEmpty(info.getPortrait()))
            {
                AsyncImageLoader.getInstance().display(info.getPortrait(), photoView);
            }             
			genderCode = info.getSex();
			photoName = info.getEmail();
			// Any sex value other than 0 checks the woman button. Checking a button also fires
			// SexCheckedListener, attached in onCreate, which sets genderCode again to 0 or 1.
			if(genderCode == 0){
	        	manRadio.setChecked(true);
	        }else{
	        	womanRadio.setChecked(true);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners(){
		// The popup and its callback are created together; PhotoPickerClickListener shows the
		// popup only when this field is set.
		photoPicker = new ImageSelectPopup(this);
		photoLayout.setOnClickListener(new PhotoPickerClickListener(this));
		photoPicker.setCallback(new PhotoPickCallback(this));
		
		ageView.setOnClickListener(new AgeEditClickListener(this));
		btn_head_back.setOnClickListener(new ProfileBackClickListener(this));
		btn_head_save.setOnClickListener(new ProfileSaveClickListener(this));
		sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));
	}

	@Override
	public void OnHttpTaskSuccess(HttpResult result) {
			// Response keys are read with their exact case, for example Name and Sex but statusMsg
			// and dateOfBirth.
			if (StringUtil.isResultOk(result.content)) {
				// Makes onResume reload the form if this activity is shown again.
				needsReload = true;
				Map<String, String> map = result.toMap();
				RecordInfo info = UserPrefs.loadUser(this);
				info.setPersonId(map.get("personid"));
				info.setName(map.get("Name"));
				info.setStatusMsg(map.get("statusMsg"));
                // Sex arrives as text and is converted with StringUtil.toInt.
                info.setSex(StringUtil.toInt(map.get("Sex")));
                info.setBirthDate(map.get("dateOfBirth"));
                info.setPortrait(map.get("portraitFile"));
				info.setEmail(map.get("email"));
				info.setPortrait(map.get("portraitFile"));
				UserPrefs.replaceUser(this, info);
				// needsRefresh is set by the save listener only when a photo went with the
				// request, so the broadcast is sent once for each such save.
				if(needsRefresh)
				{
					BroadcastUtil.sendBroadcast(this, "refresh_weddinglist_action");
					needsRefresh = false;
				}
				finish();
			}
			else{
				// On failure the server's msg field is toasted; if the response cannot be turned
				// into a map, a generic fail toast is shown instead.
				try {
					ToastUtils.showToast(PersonalProfileActivity.this, (String) result.toMap().get("msg"));
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showToast(PersonalProfileActivity.this, "fail");
				}
			}
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // When the result carries data, its Uri replaces photoUri. Otherwise the Uri stored
        // earlier, by the camera callback or a previous result, is kept. Any non-null Uri is then
        // sent to cropping.
        case 120:
        	try {
				if (data != null) {  
			        photoUri = data.getData();  
			    }
				if(photoUri != null){
					ImageUtils.cropImage(this, photoUri);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        	break;
        // For a result with a bitmap in the data extra, the bitmap is shown and written to a file
        // named from photoName for upload. The big_ prefixed capture is then deleted.
        case 121:
        	if (data != null) {  
        		try {
					Bundle extras = data.getExtras();
					if (extras != null) { 
			            Bitmap photo = extras.getParcelable("data");
			            photoView.setImageBitmap(photo);
						photoFile = ImageUtils.saveBitmapToFile(photo, photoName);
						ImageUtils.deleteCachedPhoto("big_"+photoName);
			        }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }  
        	break;
        default:
        	break;
        }
        
    }
	
	/**
	 * Set by the save listener when a photo is uploaded; cleared after the refresh broadcast is
	 * sent.
	 */
	boolean needsRefresh = false;
	
	/**
	 * True at start so the first onResume fills the form. It is reset after each load and set
	 * again by a successful save.
	 */
	private boolean needsReload = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getRootView(R.layout.personal_profile);
		initViews();
		setListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(needsReload)
		{
			loadProfile();
			needsReload = false;
		}
	}
}
