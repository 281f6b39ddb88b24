/*
 * Shows the player's profile: picture, name, level, coin and diamond figures, and played, won and
 * win-rate counts for three game modes that the player switches between with a radio group. On
 * creation it first compares the stored process id with the current one and, on a mismatch,
 * restarts at Splash before any layout is inflated. Otherwise it reads the isFromPlay extra, sizes
 * every view in adjustLayout, then fills the name, picture and stats from GamePreferences. The
 * close and edit image buttons share one touch listener that tints them while pressed and ignores
 * taps that come within a second of the last accepted one. The static instance is set in onCreate
 * and cleared only in closeProfile.
 */
package com.dorlario.bhabhi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.MyImageView;
import utility.SoundManager;

public class UserProfile extends Activity {
	
	/**
	 * Holds the elapsedRealtime time in milliseconds of the last accepted button tap. Starting at
	 * 0 lets the first tap through once the device has been up for more than a second.
	 */
	private long lastClickTime = 0;
	
	/**
	 * Set in onCreate and cleared in closeProfile, so getInstance returns null before creation and
	 * after closing. When the process-id check makes onCreate return early, this is never set.
	 */
	public static UserProfile instance;
	
	/**
	 * Read from the "isFromPlay" extra, which defaults to false. When true, the edit button is
	 * made invisible and closing skips the HomeScreenNew refresh flag.
	 */
	private boolean isFromPlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The style is applied before super.onCreate so the window is built with it. API O and
		// above gets the app's own style, KitKat and KitKat watch get the platform translucent
		// fullscreen theme, and every other level keeps the theme from the manifest.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getTheme().applyStyle(R.style.Transparent11, true);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
			getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
		}
		super.onCreate(savedInstanceState);
		
		// Returning here skips setContentView, so no views exist and instance is left as it was.
		if(checkPidChanged())
			return;

		setContentView(R.layout.layout_userprofile);
		// This must be read before adjustLayout, which checks the flag to hide the edit button.
		isFromPlay = getIntent().getBooleanExtra("isFromPlay", false);
		
		instance = this;

		hideSystemUi();

		adjustLayout();

		// The same call runs again in onResume, so the name and picture reload whenever the screen
		// returns to the front.
		loadUserInfo((MyImageView) findViewById(R.id.ivUserProfile),
				(TextView) findViewById(R.id.tvUsername));

		populateStats();

	}

	/**
	 * Returns whatever onCreate last stored, or null once closeProfile has run.
	 */
	public static UserProfile getInstance() {
		return instance;
	}

	/**
	 * A stored id of 0 counts as unset and never triggers a restart. On a mismatch, finishAffinity
	 * closes this task's activities, Splash is started, and true tells the caller to stop its own
	 * setup.
	 */
	public boolean checkPidChanged(){
		if(GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()){
			Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
			finishAffinity();
			startActivity(new Intent(getApplicationContext(), Splash.class));
			return true;
		}
		return false;
	}

	/**
	 * The instance is cleared before finishing so getInstance stops returning a closing screen.
	 * The exit uses no enter animation and the intoright exit animation. Both the close button and
	 * the back key reach this.
	 */
	public void closeProfile(){
		instance = null;
		this.finish();
		overridePendingTransition(0, R.anim.intoright);
	}

	/**
	 * The picture is loaded by passing GamePreferences.getLastLanguage() and this activity to
	 * loadBase64Image. The name is getDefaultTableName(). Because onResume calls this too, changes
	 * saved in EditProfile show after returning.
	 */
	public void loadUserInfo(MyImageView civProfilePic, TextView tvUsername) {
		
		civProfilePic.loadBase64Image(GamePreferences.getLastLanguage(), this);

		tvUsername.setText(GamePreferences.getDefaultTableName());
	}

	/**
	 * Each field is given a text size of scaleWidth(14) pixels, which overrides the 13 set in
	 * adjustLayout because this runs afterwards. The level is shown as plain digits. The
	 * coin-level, biggest-win and diamond fields go through formatCompactNumber, and the coin
	 * field uses formatNumberWithGrouping(true, GamePreferences.getTimestamp()).
	 */
	private void populateStats() {

		((TextView) findViewById(R.id.txtPlv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
		((TextView) findViewById(R.id.txtPlv)).setText(String.valueOf(getProfileValue(0)));

		((TextView) findViewById(R.id.txtPcoinlvl)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
		((TextView) findViewById(R.id.txtPcoinlvl)).setText(CommonUtils.formatCompactNumber(getProfileValue(1)));

		((TextView) findViewById(R.id.txtPhandwon)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
		((TextView) findViewById(R.id.txtPhandwon)).setText(CommonUtils.formatCompactNumber(getProfileValue(2)));
		
		((TextView) findViewById(R.id.tvUserCoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
		((TextView) findViewById(R.id.tvUserCoins)).setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getTimestamp()));
		
		((TextView) findViewById(R.id.txtPdimond)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
		((TextView) findViewById(R.id.txtPdimond)).setText(CommonUtils.formatCompactNumber(GamePreferences.getDiamonds()));

	}
	
	/**
	 * Index 0 is classic, 1 is challenge and 2 is pro, matching the three radio buttons. Any other
	 * index returns 0.
	 */
	private int getPlayed(int index){
        switch (index)
        {
            case 0:
                return GamePreferences.getClassicPlayed();
            case 1:
                return GamePreferences.getChallengePlayed();
            case 2:
                return GamePreferences.getProPlayed();
        }
        return 0;
    }

    /**
     * Uses the same index-to-mode mapping as getPlayed, with 0 for unknown indexes.
     */
    private int getWon(int index)
    {
        switch (index)
        {
            case 0:
                return GamePreferences.getClassicWon();
            case 1:
                return GamePreferences.getChallengeWon();
            case 2:
                return GamePreferences.getProWon();
        }
        return 0;
    }
    
    /**
     * Index 0 is shown as the level, 1 in the coin-level field and 2, the largest single game
     * reward, in the biggest-win field. The float at index 0 is truncated to a long, and any
     * other index returns 0.
     */
    private long getProfileValue(int index){
        switch (index)
        {
            case 0:
                return (long)GamePreferences.getStakeFloat();
            case 1:
                return GamePreferences.getHighestCoins();
            case 2:
                return GamePreferences.getLastSavedTime();
        }
        return 0;
    }
	
	/**
	 * Each size is given in design units: heights and square sizes come from scaleWidth, widths
	 * keep the artwork's aspect ratio through integer math, and horizontal margins come from
	 * scaleHeight. For example, if scaleWidth(364) returns 728, then mainlay becomes 728 wide by
	 * 728*605/364 = 1210.
	 */
	private void adjustLayout(){
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.mainlay).getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(364);
		// Multiplying before dividing keeps precision, since integer division truncates. Reversing
		// the order would round the ratio down to 1 first.
		layoutParams.width = layoutParams.height*605/364;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.l1).getLayoutParams();
		params.leftMargin = CommonUtils.scaleHeight(58);
		params = (LinearLayout.LayoutParams) findViewById(R.id.l2).getLayoutParams();
		params.leftMargin = CommonUtils.scaleHeight(57);
		params = (LinearLayout.LayoutParams) findViewById(R.id.l3).getLayoutParams();
		params.leftMargin = CommonUtils.scaleHeight(57);
		
		layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.txtprofile).getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(62);
		layoutParams.width = layoutParams.height*209/62;
		
		layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.btnclose_profile).getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(40);
		layoutParams.width = layoutParams.height;
		layoutParams.topMargin = CommonUtils.scaleWidth(10);
		
		LinearLayout.LayoutParams linearparams = (LinearLayout.LayoutParams) findViewById(R.id.infoPliner).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(121);
		linearparams.width = linearparams.height*550/121;
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.imgPguest).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(30);
		linearparams.width = linearparams.height*29/30;
		linearparams.rightMargin = CommonUtils.scaleHeight(13);
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.imgPcoin).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(29);
		linearparams.width = linearparams.height;
		linearparams.rightMargin = CommonUtils.scaleHeight(15);

		layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.frmProfile).getLayoutParams();
		layoutParams.rightMargin = CommonUtils.scaleHeight(15);

		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.imgPdimond).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(26);
		linearparams.width = linearparams.height*29/26;
		linearparams.rightMargin = CommonUtils.scaleHeight(15);

		layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.lin2).getLayoutParams();
		layoutParams.width = CommonUtils.scaleWidth(220);

		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.imgPlevel).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(23);
		linearparams.width = linearparams.height;
		linearparams.rightMargin = CommonUtils.scaleHeight(11);
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.imgPhighCoin).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(19);
		linearparams.width = linearparams.height*23/19;
		linearparams.rightMargin = CommonUtils.scaleHeight(10);
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.imgPbigWon).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(22);
		linearparams.width = linearparams.height*23/22;
		linearparams.rightMargin = CommonUtils.scaleHeight(10);
		
		layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.ivUserProfile).getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(110);
		layoutParams.width = layoutParams.height;
		
		layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.btnEditProfile).getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(40);
		layoutParams.width = layoutParams.height;
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.outerPfram).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(128);
		linearparams.topMargin = CommonUtils.scaleWidth(10);
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.rdb_Pclassic).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(55);
		linearparams.width = linearparams.height*130/55;
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.rdb_Pchallenge).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(55);
		linearparams.width = linearparams.height*130/55;
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.rdb_Ppro).getLayoutParams();
		linearparams.height = CommonUtils.scaleWidth(55);
		linearparams.width = linearparams.height*130/55;
		
		layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.Pliner2).getLayoutParams();
		layoutParams.height = CommonUtils.scaleWidth(78);
		layoutParams.width = layoutParams.height*494/78;
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.lblPplay).getLayoutParams();
		linearparams.width = CommonUtils.scaleHeight(133);
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.lblPwon).getLayoutParams();
		linearparams.width = CommonUtils.scaleHeight(133);
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.lblPwonrate).getLayoutParams();
		linearparams.width = CommonUtils.scaleHeight(133);
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.txtPplay).getLayoutParams();
		linearparams.width = CommonUtils.scaleHeight(133);
		
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.txtPwon).getLayoutParams();
		linearparams.width = CommonUtils.scaleHeight(133);
		
		// The parameters for txtPwonrate are fetched here, but their width is only set after the
		// edit-button check.
		linearparams = (LinearLayout.LayoutParams) findViewById(R.id.txtPwonrate).getLayoutParams();
		
		// INVISIBLE rather than GONE keeps the button's space, so the rest of the header does not
		// shift.
		if(isFromPlay){
			findViewById(R.id.btnEditProfile).setVisibility(View.INVISIBLE);
		}
		
		linearparams.width = CommonUtils.scaleHeight(133);
		
		// The radio buttons fit in this TextView array because RadioButton extends TextView. Every
		// entry gets scaleWidth(13) pixels and the shared app typeface. populateStats later raises
		// five of these fields to 14.
		TextView[] textViews = {(TextView)findViewById(R.id.tvUsername),
				(TextView)findViewById(R.id.txtPlevel),
				(TextView)findViewById(R.id.txtPlv),
				(TextView)findViewById(R.id.tvUserCoins),
				(TextView)findViewById(R.id.lblPcoinlvl),
				(TextView)findViewById(R.id.txtPcoinlvl),
				(TextView)findViewById(R.id.txtPdimond),
				(TextView)findViewById(R.id.lblPhandwon),
				(TextView)findViewById(R.id.txtPhandwon),
				(TextView)findViewById(R.id.lblPplay),
				(TextView)findViewById(R.id.lblPwon),
				(TextView)findViewById(R.id.lblPwonrate),
				(TextView)findViewById(R.id.txtPplay),
				(TextView)findViewById(R.id.txtPwon),
				(TextView)findViewById(R.id.txtPwonrate),
				(TextView)findViewById(R.id.rdb_Pclassic),
				(TextView)findViewById(R.id.rdb_Pchallenge),
				(TextView)findViewById(R.id.rdb_Ppro)};
		
		for(int i = 0; i < textViews.length; i++){
			textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(13));
			textViews[i].setTypeface(GamePreferences.appTypeface);
		}
		
		((RadioButton)findViewById(R.id.rdb_Pclassic)).setPadding(0, 0, 0, 7);
		((RadioButton)findViewById(R.id.rdb_Pchallenge)).setPadding(0, 0, 0, 7);
		((RadioButton)findViewById(R.id.rdb_Ppro)).setPadding(0, 0, 0, 7);
			
		((TextView) findViewById(R.id.txtPplay)).setText(String.valueOf(getPlayed(0)));

		((TextView) findViewById(R.id.txtPwon)).setText(String.valueOf(getWon(0)));

		// The first display shows classic mode. The win rate is won/played in float, times 100,
		// truncated by the int cast, and zero games played gives 0 without dividing. For example,
		// 7 won of 9 played gives 77.7, shown as "77%".
		float rate = 0;
		if (getPlayed(0) != 0) {
			rate = (float) getWon(0) / (float) getPlayed(0);
		} else {
			rate = 0;
		}

		// In "%s%%", the doubled percent sign prints a literal % after the number.
		rate = rate * 100;
		((TextView) findViewById(R.id.txtPwonrate)).setText(String.format("%s%%", String.valueOf((int) rate)));
		
		((RadioGroup) findViewById(R.id.profile_scoreType)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			// Runs on each selection change. It plays the click sound, then rewrites played, won
			// and rate for the chosen mode using the same rate formula and zero guard as the first
			// display. An id matching none of the three buttons changes only the sound, not the
			// fields.
			@Override
			public void onCheckedChanged(RadioGroup arg0, int selectedId) {
				
				SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
				
				if(selectedId == R.id.rdb_Pclassic){
					
					((TextView) findViewById(R.id.txtPplay)).setText(String.valueOf(getPlayed(0)));

					((TextView) findViewById(R.id.txtPwon)).setText(String.valueOf(getWon(0)));

					float rate = 0;
					if (getPlayed(0) != 0) {
						rate = (float) getWon(0) / (float) getPlayed(0);
					} else {
						rate = 0;
					}

					rate = rate * 100;
					((TextView) findViewById(R.id.txtPwonrate)).setText(String.format("%s%%", String.valueOf((int) rate)));
					
				} else if(selectedId == R.id.rdb_Pchallenge){
					
					((TextView) findViewById(R.id.txtPplay)).setText(String.valueOf(getPlayed(1)));

					((TextView) findViewById(R.id.txtPwon)).setText(String.valueOf(getWon(1)));

					float rate = 0;
					if (getPlayed(1) != 0) {
						rate = (float) getWon(1) / (float) getPlayed(1);
					} else {
						rate = 0;
					}

					rate = rate * 100;
					((TextView) findViewById(R.id.txtPwonrate)).setText(String.format("%s%%", String.valueOf((int) rate)));
					
				} else if(selectedId == R.id.rdb_Ppro){
					
					((TextView) findViewById(R.id.txtPplay)).setText(String.valueOf(getPlayed(2)));

					((TextView) findViewById(R.id.txtPwon)).setText(String.valueOf(getWon(2)));

					float rate = 0;
					if (getPlayed(2) != 0) {
						rate = (float) getWon(2) / (float) getPlayed(2);
					} else {
						rate = 0;
					}

					rate = rate * 100;
					((TextView) findViewById(R.id.txtPwonrate)).setText(String.format("%s%%", String.valueOf((int) rate)));
				}
				
			}
		});
		
		// touchListener is a field initialised when the object is constructed, so it is already
		// set when onCreate reaches this line.
		findViewById(R.id.btnclose_profile).setOnTouchListener(touchListener);
		findViewById(R.id.btnEditProfile).setOnTouchListener(touchListener);
	}
	
	/**
	 * The view is cast to ImageView inside try blocks, so a view of another type prints a stack
	 * trace instead of crashing. The method returns true for every event except an ACTION_UP
	 * rejected by the one-second window.
	 */
	private final View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				try {
					ImageView iv = (ImageView) view;
					// The Checkcolor tint stays on while the finger is down and is removed on up
					// or cancel.
					iv.setColorFilter(getResources().getColor(R.color.Checkcolor), PorterDuff.Mode.SRC_ATOP);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case MotionEvent.ACTION_UP:
				try {
					// The tint is cleared before the time check, so even a rejected tap loses its
					// highlight.
					ImageView iv = (ImageView) view;
					iv.clearColorFilter();

					// mis-clicking prevention, using threshold of 1000 ms
					if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
						return false;
					}
	
					// Only accepted taps update the time. Taps at 5000 ms and 5600 ms let the
					// second one through only if the first was accepted; being 600 ms apart, it is
					// then rejected.
					lastClickTime = SystemClock.elapsedRealtime();
					
					SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
					
					// Identity is compared against views looked up at tap time. The view is either
					// the edit button or the close button, since only these two register this
					// listener.
					if(view == findViewById(R.id.btnEditProfile)){
						
						Intent in1 = new Intent(UserProfile.this, EditProfile.class);
						startActivity(in1);
						overridePendingTransition(R.anim.outfromleft, 0);
						
					}else if(view == findViewById(R.id.btnclose_profile)){
						
						// The refresh flag on HomeScreenNew is set only when the screen was not
						// opened with isFromPlay.
						if(!isFromPlay){
							HomeScreenNew.pendingPurchaseRefresh = true;
						}
						closeProfile();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// A cancelled gesture only removes the tint and triggers no action.
			case MotionEvent.ACTION_CANCEL: {
				try {
					ImageView iv = (ImageView) view;
					iv.clearColorFilter();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
			}
			return true;
		}
	};

	@Override
	protected void onResume() {
		
		super.onResume();
		// The same pid check, so a screen brought back in a new process goes to Splash before
		// any views are refreshed.
		if(checkPidChanged())
			return;
		
		// Immersive mode is re-applied and this activity is registered in CommonUtils as both
		// appContext and currentActivity. The name and picture are reloaded, while the stats set
		// in onCreate are not refreshed here.
		hideSystemUi();
		CommonUtils.appContext = this;
		CommonUtils.currentActivity = this;
		loadUserInfo((MyImageView) findViewById(R.id.ivUserProfile),
				(TextView) findViewById(R.id.tvUsername));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-apply immersive mode when the window regains focus
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
			// Uses the same flags as hideSystemUi and runs only when focus is gained, not when it
			// is lost.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide
																	// nav bar
							| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
	
	/**
	 * This will hide on screen navigation and status bar in kitkat and above
	 * devices
	 */
	private void hideSystemUi() {
		// Hide the nav bar and status bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// uiOptions is never reassigned, which lets the anonymous listener below read it.
			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
					| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			final View decorView = getWindow().getDecorView();
			decorView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							// The listener runs when the bars reappear and the fullscreen flag
							// clears. It puts the full flag set back immediately.
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
								decorView.setSystemUiVisibility(uiOptions);
						}
					});
		}
	}

	/**
	 * Only delegates to the superclass. instance is not cleared here, only in closeProfile.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the superclass handles the back key, closeProfile clears instance and sets the
		// exit animation. Unlike the close button, the back key never sets
		// HomeScreenNew.pendingPurchaseRefresh.
		closeProfile();
	}
	
}
