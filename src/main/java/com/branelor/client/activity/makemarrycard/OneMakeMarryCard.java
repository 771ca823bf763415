/*
 * A fragment that shows the user's wedding invitation card and saves it as an image. onCreateView
 * finds the card's text fields. onResume fills them from UserPrefs.loadUser each time the fragment
 * comes back. The save button draws the laid-out card view into an ARGB_8888 bitmap and hands it
 * to ImageUtils.saveBitmapToFile under a name built from the wedding id. A successful save sets
 * the static cardSaved flag.
 */
package com.branelor.client.activity.makemarrycard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.bean.RecordInfo;
import com.branelor.client.util.ImageUtils;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;

import java.io.File;

/**
 * 喜帖: the signed-in user's wedding invitation card, filled from the wedding fields in UserPrefs
 * (weddingname, weddingdate, location, invitecode, cardTemplateId). The save button stores the
 * card as a picture in the app's folder.
 */
public class OneMakeMarryCard extends Fragment implements View.OnClickListener {

	/** Set once a card has been saved; ContentFragment then shows this tab's guide. */
	public static boolean cardSaved = false;

	/**
	 * The picture is drawn from this view, and its current size sets the bitmap size.
	 */
	private View cardView;
	private TextView nameView;
	private TextView dateView;
	private TextView locationView;
	private TextView codeView;
	private TextView templateView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.one_make_marry_card, container, false);
		cardView = rootView.findViewById(R.id.llMarryCard);
		nameView = (TextView) rootView.findViewById(R.id.tvCardName);
		dateView = (TextView) rootView.findViewById(R.id.tvCardDate);
		locationView = (TextView) rootView.findViewById(R.id.tvCardLocation);
		codeView = (TextView) rootView.findViewById(R.id.tvCardCode);
		templateView = (TextView) rootView.findViewById(R.id.tvCardTemplate);
		rootView.findViewById(R.id.btnSaveCard).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user's own wedding fields, stored at sign-in or registration (LoginActivity.saveUser).
		RecordInfo user = UserPrefs.loadUser(getActivity());
		nameView.setText(user.getWeddingName());
		dateView.setText(getString(R.string.card_date) + user.getWeddingDate());
		locationView.setText(getString(R.string.card_location) + user.getWeddingLocation());
		codeView.setText(getString(R.string.card_invitecode) + user.getInviteCode());
		templateView.setText(getString(R.string.card_template) + user.getCardTemplateId());
	}

	/** 保存喜帖：把卡片视图画成图片存到本地 */
	@Override
	public void onClick(View v) {
		try {
			// The width and height come from the last layout. Before the card is laid out they are
			// 0, so createBitmap throws and the catch shows the failure toast.
			Bitmap bitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
			cardView.draw(new Canvas(bitmap));
			File file = ImageUtils.saveBitmapToFile(bitmap, "marry_card_" + UserPrefs.loadUser(getActivity()).getWeddingId());
			// saveBitmapToFile hands back the File even when writing failed.
			if (file.length() == 0)
				throw new java.io.IOException("card not written: " + file);
			// This is set only after the length check, so a failed write leaves the flag as it
			// was. The flag is static, is never cleared here and outlives this fragment.
			cardSaved = true;
			ToastUtils.show(getActivity(), getString(R.string.card_saved) + file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(getActivity(), getString(R.string.card_save_failed));
		}
	}
}
