/*
 * Hosts the main screen inside a SlidingMenu: the wedding list on the left, the tabbed
 * ContentFragment in the centre and settings on the right. onCreate builds the menu and attaches
 * all three fragments in one transaction. It then lays a full-screen ImageView over the content,
 * which ContentFragment uses for tab guides, and starts a silent update check. A touch outside a
 * focused EditText hides the keyboard, and the back key must be pressed twice within three seconds
 * to exit.
 */
package com.branelor.client.main;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.branelor.client.R;
import com.branelor.client.base.RootApp;
import com.branelor.client.util.InputUtil;
import com.branelor.client.util.ToastUtils;
import com.branelor.client.util.UpdateHelper;

/**
 * 主Activity
 */
public class MainActivity extends SlidingFragmentActivity {
 
  
	/**
	 * Time of the last back press that showed the exit warning. It starts at 0, so the first press
	 * always warns.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Static so ContentFragment and its listeners can reach it without an activity reference; it
	 * holds the view from the most recent onCreate.
	 */
	public static ImageView overlayView;
	
	private SlidingMenu slidingMenu;
 
    private WeddingListFragment leftFragment;
    private ContentFragment contentFragment;
    private SettingsFragment rightFragment;
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// On a finger-down outside the focused EditText, the event is consumed only when
		// hideKeyboard returns true; otherwise it goes on to normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
             View v = getCurrentFocus();  
             if (InputUtil.isOutsideEditText(v, ev) && InputUtil.hideKeyboard(this, v)) {  
                 return true;  
             } 
         }  
    	 return super.dispatchTouchEvent(ev);  
	}
	
	private void initSlidingMenu() {
		  
		setBehindContentView(R.layout.left_frame);  
        setContentView(R.layout.content_frame);
        setBehindContentView(R.layout.left_frame);  
         
		DisplayMetrics dm = new DisplayMetrics();    
	    getWindowManager().getDefaultDisplay().getMetrics(dm);   
	    int screenWidth = dm.widthPixels;
	    
		 slidingMenu = getSlidingMenu();
	     slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
         slidingMenu.setSecondaryMenu(R.layout.right_frame);
	     // Sizes scale with screen width using integer division. On a 1080 px screen the shadow is
	     // 1080/100 = 10 px and the behind offset is (1080*1)/7 = 154 px.
	     slidingMenu.setShadowWidth(screenWidth/100);   
	     slidingMenu.setBehindOffset(screenWidth * 1/7);
		
	     slidingMenu.setFadeDegree(0.35f);
	     // TOUCHMODE_MARGIN lets a swipe open the menus only from the screen edge, not from
	     // anywhere on the content.
	     slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	     slidingMenu.setShadowDrawable(R.drawable.shadow);
	     slidingMenu.setSecondaryShadowDrawable(R.drawable.shadow);
	     slidingMenu.setFadeEnabled(true);
	     slidingMenu.setBehindScrollScale(0.333f);
	     
       FragmentManager fm = getSupportFragmentManager();
       FragmentTransaction transaction = fm.beginTransaction();
       this.leftFragment = new WeddingListFragment();
       transaction.replace(R.id.left_frame, this.leftFragment);
 
       this.rightFragment = new SettingsFragment();
       transaction.replace(R.id.right_frame, this.rightFragment);
 
       this.contentFragment = new ContentFragment();
       // The navigator must be set before the commit. ContentFragment's onLeftButtonClick and
       // onRightButtonClick dereference it without a null check.
       this.contentFragment.setNavigator(new MainNavigator(this));
       transaction.replace(R.id.content_frame, this.contentFragment);
       // All three panel fragments are replaced in a single commit.
       transaction.commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
		       long curTime = System.currentTimeMillis();
               // Example: presses at 10,000 ms and 12,500 ms are 2,500 ms apart, so the second
               // exits. A press at 13,500 ms instead would be 3,500 ms apart, so it only warns
               // again and restarts the window.
               if (curTime - lastBackPressTime > 3000) 
               {
            	  ToastUtils.show(this, getResources().getString(R.string.exit_app_warn));
                  lastBackPressTime = curTime;
            	  return true;
               } 
               else
            	  RootApp.getInstance().exitApp();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before addContentView, because the overlay is added on top of the content frame
		// that initSlidingMenu sets.
		initSlidingMenu(); 

		overlayView = new ImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Added after the content and sized to match the parent, so it lies over the whole content
		// frame.
		addContentView(overlayView, layoutParams); 
 
		UpdateHelper.checkUpdateSilently(this);
	}
}
