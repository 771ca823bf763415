/*
 * Right-hand settings panel. It shows the stored user's profile, the cache size and the storage
 * choice, and binds each row to a click handler in this package. onCreateView inflates the layout,
 * fills the view fields, sets the storage label and binds the handlers, in that order because the
 * later steps use those fields. onResume reloads the profile and cache size each time the panel
 * returns. The logout, clear-cache and clear-AR confirmation dialogs are built here and handed to
 * listener classes, some of which write back into package-visible fields.
 */
package com.branelor.client.main;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelor.client.R;
import com.branelor.client.activity.right.AsyncImageLoader;
import com.branelor.client.bean.RecordInfo;
import com.branelor.client.base.BaseFragment;
import com.branelor.client.net.HttpResult;
import com.branelor.client.util.CacheUtil;
import com.branelor.client.util.DateUtils2;
import com.branelor.client.util.GuidePrefs;
import com.branelor.client.util.StoragePickerDialog;
import com.branelor.client.util.StorageUtil;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UserPrefs;
import com.branelor.client.view.RoundImageView;

public class SettingsFragment extends BaseFragment {
	private View rootView;
	private RelativeLayout clearCacheRow;
	private RelativeLayout aboutRow;
	private RelativeLayout profileRow;
	private RelativeLayout clearARRow;
	private RelativeLayout checkUpdateRow;
	private RelativeLayout arPathRow;
	private RoundImageView avatarView;
	private TextView nameView;
	private TextView ageView;
	private TextView signatureView;
	/**
	 * Package-visible so ClearCacheConfirmListener can show the new size after clearing.
	 */
	TextView cacheSizeView;
	private TextView storagePathView;
	/**
	 * Package-visible so GuideToggleClickListener can read and flip its selected state.
	 */
	ImageView guideToggle;

	/**
	 * messageWhat and messageFlag are written by SettingsHandler from each message's what and its
	 * Boolean obj, before it posts refreshAction.
	 */
	int messageWhat;
	boolean messageFlag;
	/**
	 * Created during field initialization, so the handler is bound to the looper of the thread
	 * that constructs the fragment.
	 */
	Handler messageHandler = new SettingsHandler(this);
	StoragePickerDialog storagePicker = null;
	final Runnable refreshAction = new StateChangeRunnable(this);

	private void findViews() {
		clearCacheRow = (RelativeLayout) rootView.findViewById(R.id.rlClearCache);
		clearARRow = (RelativeLayout) rootView.findViewById(R.id.rlClearAR);
		checkUpdateRow = (RelativeLayout) rootView.findViewById(R.id.rlCheckUpdate);
		aboutRow = (RelativeLayout) rootView.findViewById(R.id.rlAboutBranelor);
		profileRow = (RelativeLayout) rootView.findViewById(R.id.rlPerson);
		arPathRow = (RelativeLayout) rootView.findViewById(R.id.rlARPath);
		avatarView = (RoundImageView) rootView.findViewById(R.id.ivPicture);
		nameView = (TextView) rootView.findViewById(R.id.tvName);
		ageView = (TextView) rootView.findViewById(R.id.tvFriendsCount);
		signatureView = (TextView) rootView.findViewById(R.id.tvSignature);
		cacheSizeView = (TextView) rootView.findViewById(R.id.tvCache);
		storagePathView = (TextView) rootView.findViewById(R.id.tvSetPath);
		guideToggle = (ImageView) rootView.findViewById(R.id.isShowGuide);
	}

	/**
	 * Saves the choice, then reads it back through refreshStorageLabel, so the label shows what
	 * StorageUtil reports rather than the argument.
	 */
	void applyStorageChoice(boolean useInternal) {
		StorageUtil.setInternalSdFlag(getActivity(), useInternal);
		refreshStorageLabel(); 
		ToastUtils.show(getActivity(), getResources().getString(R.string.switch_succeed));

	}

	private void refreshStorageLabel() {

		// With no mounted SD path the label reads external whatever flag is saved; otherwise the
		// saved flag chooses internal or external.
		if (StorageUtil.getMountedSdPath() == null) {
			showExternalLabel();
			return;
		}

		else if (StorageUtil.isInternalSdSelected(getActivity()))
			showInternalLabel();
		else
			showExternalLabel();

	}

	private void showExternalLabel() {
		storagePathView.setText(getResources().getString(R.string.external));
	}

	private void showInternalLabel() {
		storagePathView.setText(getResources().getString(R.string.internal));
	}

	final void showSwitchFailure() {
		ToastUtils.show(getActivity(), getResources().getString(R.string.switch_unsucceed));
	}

	private void refreshProfile() {
		RecordInfo user = UserPrefs.loadUser(getActivity());
		// The portrait is loaded only when the path is non-empty; a user without one keeps
		// whatever image the view already shows.
		if (!TextUtils.isEmpty(user.getPortrait()))
			AsyncImageLoader.getInstance().display(user.getPortrait(), avatarView);
		
		nameView.setText(user.getName());
		signatureView.setText(user.getStatusMsg());
		// Status 0 (man, as everywhere else) selects man_bg; any other value selects feman_bg.
		if (user.getSex() != 0)
			ageView.setBackgroundResource(R.drawable.feman_bg);
		else
			ageView.setBackgroundResource(R.drawable.man_bg);

		// Appending an empty string makes the argument a String, so the text overload of setText
		// is used rather than an int overload that would be read as a resource id.
		ageView.setText(DateUtils2.getAge(user.getBirthDate()) + ""); 
		// Read on every resume, not only after a clear, so the cache size stays current whenever
		// the panel is shown.
		cacheSizeView.setText(CacheUtil.getCacheSize(getActivity()));
	}

	private void bindClicks() {
		arPathRow.setOnClickListener(new StoragePathClickListener(this));
		checkUpdateRow.setOnClickListener(new CheckUpdateClickListener(this));
		profileRow.setOnClickListener(new PersonalProfileClickListener(this));
		clearCacheRow.setOnClickListener(new ClearCacheClickListener(this));
		// The toggle's starting state comes from the guide flag stored under "RootApp" each time
		// the view is built.
		guideToggle.setSelected(GuidePrefs.isGuideShown(getActivity(),"RootApp"));
		guideToggle.setOnClickListener(new GuideToggleClickListener(this));
		aboutRow.setOnClickListener(new AboutClickListener(this));
		// The logout button is looked up here directly and is not kept in a field.
		rootView.findViewById(R.id.btnOutLogin).setOnClickListener(new LogoutClickListener(this));
		clearARRow.setOnClickListener(new ClearARClickListener(this));
	}

	final void showLogoutDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setTitle(getResources().getString(R.string.unlogin));
		// Confirm sits on the negative button and cancel on the positive one; the clear-cache and
		// clear-AR dialogs below use the same layout.
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.confirm),
				new LogoutConfirmListener(this));
		// The cancel listener receives this dialog so it can dismiss it by reference.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.cancel), new CancelLogoutListener(this,dialog));
		dialog.show();
	}

	final void showClearCacheDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setTitle(getResources().getString(R.string.empty_cache));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,getResources().getString(R.string.empty_cache),new ClearCacheConfirmListener(this));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,getResources().getString(R.string.cancel), new CancelCacheListener(this,dialog));
		dialog.show();
	}

	final void showClearARDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.setTitle(getResources().getString(R.string.remove_all_ar));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.confirm),
				new ClearArRecordListener(this));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.cancel), new DismissDialogListener(this,dialog));
		dialog.show();
	}

	/**
	 * No method of this class starts an HTTP task, so results are ignored.
	 */
	@Override
	public void OnHttpTaskSuccess(HttpResult result) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so no container's layout parameters are applied to the root
		// view.
		rootView = inflater.inflate(R.layout.right_fragment, null);
		findViews();
		refreshStorageLabel();
		bindClicks();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateView has filled the view fields, so it can write into them directly.
		refreshProfile();
	}
}
