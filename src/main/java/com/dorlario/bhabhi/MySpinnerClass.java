/*
 * Runs a full-screen prize wheel. A spin starts either by spending one free-spin count or by
 * watching a rewarded video, then rotates the wheel to one of twelve random slots and passes that
 * slot's prize to a collect popup. Separately, messages sent to the static mainHandler carry a
 * JSON reward amount. Amounts of 1 to 3 fly diamond icons to the diamond counter and are added to
 * the diamond total; any other amount flies coins to the coin counter. The whole layout stays
 * disabled from the start of a spin until the last icon reaches its counter, and immersive mode is
 * reapplied on resume, on focus and whenever the system bars reappear.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Random;

import dialog.MiniGameDialog;
import app.popup.PopUpCollectCoins;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.CommonUtils;
import utility.SoundManager;

public class MySpinnerClass extends Activity {

	/**
	 * Public and static, so it can be reached without a reference to the activity;
	 * createRewardHandler reassigns it on every onCreate, so it points at the handler of the most
	 * recently created instance until that instance is destroyed, when it is set to null.
	 */
	public static Handler mainHandler;
	private Handler rewardHandler;

	RoundedImageView wheelImage;
	ImageView videoSpinButton;
	/**
	 * Prize for each wheel slot, index-aligned with wheelAngles: slot i sits at wheelAngles[i]
	 * degrees, so index 2 is 1000 at 60 degrees and index 4 is 2 at 120 degrees.
	 */
	int[] prizeValues = { 800, 200, 1000, 50, 2, 300, 2000, 1, 500, 1500, 100, 3 };
	/**
	 * Thirteen angles, 30 degrees apart. The last, 360, is the same position as 0 and can only be
	 * picked by onCreate's random start angle, because startSpin draws its index from
	 * prizeValues.length, which is 12.
	 */
	int[] wheelAngles = { 0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 300, 330, 360 };
	/**
	 * Index-aligned with green_Symbols and red_Symbols: symbolChars[i] is the character drawn by
	 * green_Symbols[i] or red_Symbols[i]. All three arrays hold 16 entries and must keep the same
	 * order.
	 */
	public static char[] symbolChars = {'0','1','2','3','4','5','6','7','8' ,'9','K','L','C','.','-','+',};

	public static int[] green_Symbols = {R.drawable.tx_0_g, R.drawable.tx_1_g, R.drawable.tx_2_g, R.drawable.tx_3_g,
			R.drawable.tx_4_g, R.drawable.tx_5_g, R.drawable.tx_6_g, R.drawable.tx_7_g, R.drawable.tx_8_g,
			R.drawable.tx_9_g, R.drawable.tx_k_g, R.drawable.tx_l_g, R.drawable.tx_c_g, R.drawable.tx_dot_g,
			R.drawable.tx_mns_g, R.drawable.tx_pls_g};

	public static int[] red_Symbols = {R.drawable.tx_0_r, R.drawable.tx_1_r, R.drawable.tx_2_r, R.drawable.tx_3_r,
			R.drawable.tx_4_r, R.drawable.tx_5_r, R.drawable.tx_6_r, R.drawable.tx_7_r, R.drawable.tx_8_r,
			R.drawable.tx_9_r, R.drawable.tx_k_r, R.drawable.tx_l_r, R.drawable.tx_c_r, R.drawable.tx_dot_r,
			R.drawable.tx_mns_r, R.drawable.tx_pls_r};

	/**
	 * Frame animation of the outer ring, assigned in startOuterRingAnimation; it stays null until
	 * then, which is why onPause and onResume check for null.
	 */
	AnimationDrawable wheelAnimation = null;
	/**
	 * Spin length in milliseconds. startSpin also derives the number of full turns from it, 5000 /
	 * 1000 = 5, so changing it changes both the time and the distance.
	 */
	int spinDuration = 5000;
	ObjectAnimator wheelAnimator = null;
	/**
	 * True from startSpin until the wheel animation's end listener runs.
	 */
	boolean spinning = false;
	/**
	 * Amount parsed from the last reward message; it keeps its value between messages.
	 */
	long rewardAmount= 0;

	/**
	 * Pools of icons that fly to the counters. Each pool is filled with ten views on the first
	 * spawn and reused afterwards, and its size must stay within the ten entries of xOffsets and
	 * yOffsets, which are read by the same index.
	 */
	ArrayList<ImageView> coinViews = new ArrayList<>();
	ArrayList<ImageView> diamondviews = new ArrayList<>();
	/**
	 * Burst offset per icon, multiplied by five and then passed through CommonUtils.scaleWidth;
	 * for example, icon 2 bursts by scaleWidth(125) on X and scaleWidth(50) on Y.
	 */
	int[] xOffsets = new int[]{10, 10, 25, -10, -18, -10, 5, 15, 17, 12};
	int[] yOffsets = new int[]{5, -5, 10, -8, 5, 12, 12, 11, 10, 13};

	@Override
	protected void onCreate(Bundle arg0) {

		// The style is applied before super.onCreate so it is in place when the window content is
		// created. API 26 and up get the app's transparent style, API 19 and 20 get the platform
		// translucent fullscreen style, and all other levels keep the declared theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getTheme().applyStyle(R.style.Transparent11, true);
		}
		else if(  Build.VERSION.SDK_INT==19 ||  Build.VERSION.SDK_INT==20){
			getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
		}

		super.onCreate(arg0);

		// When the process id check fails, restartIfProcessChanged has already finished the task
		// and started Splash, so the rest of setup is skipped.
		if (restartIfProcessChanged()) {
			return;
		}

		setContentView(R.layout.layout_spinner);
		// Must run before the rotation below, because applyLayoutSizes is what assigns wheelImage.
		applyLayoutSizes();

		createRewardHandler();

		// Opens the wheel at one of the 13 angles, chosen uniformly, including 360.
		int randomIndex = new Random().nextInt(wheelAngles.length);
		float startAngle = wheelAngles[randomIndex];

		wheelImage.setRotation(startAngle);

		startOuterRingAnimation();

		hideSystemUi();



	}
	/**
	 * Shows the outer ring and plays its frame animation. The outerring background must be an
	 * AnimationDrawable, or the cast throws.
	 */
	private void startOuterRingAnimation() {

		ImageView rnd_bg = findViewById(R.id.rndouter_main);
		rnd_bg.setVisibility(View.VISIBLE);

		rnd_bg.setBackgroundResource(R.drawable.outerring);
		wheelAnimation = (AnimationDrawable) rnd_bg.getBackground();
		// Passing false as the restart argument makes the drawable visible without rewinding it;
		// start() then plays the frames.
		wheelAnimation.setVisible(true, false);
		wheelAnimation.start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the shared handler only while it still belongs to this instance.
		if (rewardHandler != null) {
			rewardHandler.removeCallbacksAndMessages(null);
			if (mainHandler == rewardHandler) {
				mainHandler = null;
			}
			rewardHandler = null;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();

		// Stops the ring while the activity is paused; onResume starts it again.
		if (wheelAnimation != null) {
			if (wheelAnimation.isRunning()) {
				wheelAnimation.stop();
			}
		}
	}
	/**
	 * Compares the pid stored in GamePreferences with the current process. A stored value of 0
	 * never triggers a restart. On a mismatch it finishes every activity in the task, launches
	 * Splash and returns true so the caller stops its own work.
	 */
	public boolean restartIfProcessChanged() {
		if (GamePreferences.getPid()!=0&&GamePreferences.getPid() != android.os.Process.myPid()) {
		    Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
			finishAffinity();
			Intent intent = new Intent(getApplicationContext(), Splash.class);
			startActivity(intent);
			return true;
		} else {
			return false;
		}
	}
	@Override
	protected void onResume() {

		super.onResume();

		// Runs the same process check on every resume, so coming back into a replaced process also
		// leads to Splash.
		if (restartIfProcessChanged()) {
			return;
		}

		hideSystemUi();

		// Shared static references that point at this activity while it is in front;
		// showWatchVideoDialog reads currentActivity for resources, sounds and the finishing
		// check.
		CommonUtils.appContext = this;
		CommonUtils.currentActivity = this;

		// Restarts the ring animation that onPause stopped.
		if (wheelAnimation != null) {
			wheelAnimation.start();
		}


	}

	/**
	 * Puts the window into sticky immersive mode and adds a listener that reapplies the same flags
	 * whenever the FULLSCREEN bit is cleared, which happens when the system bars come back.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void hideSystemUi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
					}
				}
			});
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Reapplies the immersive flags each time the window regains focus, for example after a
		// dialog or video closes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/**
	 * Back is consumed without calling super, so the activity stays open; the close button
	 * finishes it instead.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Sizes every view from CommonUtils' screen-scaled units, chooses which spin button to show,
	 * fills both counters, assigns wheelImage and wires the three click listeners. Most sizes keep
	 * a fixed aspect ratio by deriving width and margins from the scaled height.
	 */
	private void applyLayoutSizes() {

		// A positive getGameSetting shows the free-spin button, otherwise the video button; each spin
		// end repeats this same choice.
		if (GamePreferences.getGameSetting()>0) {
			findViewById(R.id.btn_free_spin).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_video_spin).setVisibility(View.GONE);

		}
        else {
        	findViewById(R.id.btn_free_spin).setVisibility(View.GONE);
			findViewById(R.id.btn_video_spin).setVisibility(View.VISIBLE);
		}
		LinearLayout.LayoutParams params_frm1spin_back = (LinearLayout.LayoutParams) findViewById(R.id.frm1Spin).getLayoutParams();
		params_frm1spin_back.height = CommonUtils.scaleWidth(34);
		// Keeps the 136:34 ratio: if scaleWidth(34) is 68 px, the width is 272 and the left margin
		// is 10 * 68 / 34 = 20.
		params_frm1spin_back.width = (params_frm1spin_back.height * 136 / 34);
		params_frm1spin_back.leftMargin = 10 * params_frm1spin_back.height / 34;
		params_frm1spin_back.bottomMargin = CommonUtils.scaleWidth(6);

		LinearLayout.LayoutParams old_params_frm1spin_back_former = (LinearLayout.LayoutParams) findViewById(R.id.frm2spin).getLayoutParams();
		old_params_frm1spin_back_former.height = CommonUtils.scaleWidth(30);
		old_params_frm1spin_back_former.width = (old_params_frm1spin_back_former.height * 136 / 30);
		old_params_frm1spin_back_former.leftMargin = 10 * old_params_frm1spin_back_former.height / 30;


		FrameLayout.LayoutParams params_txt_coin_spin = (FrameLayout.LayoutParams) findViewById(R.id.txtcoin_spin).getLayoutParams();
		params_txt_coin_spin.width = CommonUtils.scaleHeight(98);
		params_txt_coin_spin.rightMargin = CommonUtils.scaleHeight(7);

		FrameLayout.LayoutParams params_txt_diamond_spin = (FrameLayout.LayoutParams) findViewById(R.id.txtdiamond_spin).getLayoutParams();
		params_txt_diamond_spin.width = CommonUtils.scaleHeight(98);
		params_txt_diamond_spin.rightMargin = CommonUtils.scaleHeight(7);
		//////////////////////////////////////////////////////////////
		((TextView) findViewById(R.id.txtcoin_spin)).setTypeface(GamePreferences.appTypeface);
		((TextView) findViewById(R.id.txtcoin_spin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
		((TextView) findViewById(R.id.txtcoin_spin)).setText(CommonUtils.formatCompactNumber(GamePreferences.getTimestamp()));

		((TextView) findViewById(R.id.txtdiamond_spin)).setTypeface(GamePreferences.appTypeface);
		((TextView) findViewById(R.id.txtdiamond_spin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));

		((TextView) findViewById(R.id.txtdiamond_spin)).setText(CommonUtils.formatCompactNumber(GamePreferences.getDiamonds()));
		//////////////////////////////////////////////////////////////

		FrameLayout.LayoutParams params_frmarrow_spin = (FrameLayout.LayoutParams) findViewById(R.id.frmarrow).getLayoutParams();
		// Arrow frame kept at 182:170, with margins derived from the height: at a height of 170,
		// the top margin is 110 and the right margin is 40.
		params_frmarrow_spin.height = CommonUtils.scaleWidth(170);
		params_frmarrow_spin.width = (params_frmarrow_spin.height * 182 / 170);
		params_frmarrow_spin.topMargin = 110 * params_frmarrow_spin.height / 170;
		params_frmarrow_spin.rightMargin = 40 * params_frmarrow_spin.height / 170;

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.frmmainspin).getLayoutParams();
		params.height = CommonUtils.scaleWidth(360);

		FrameLayout.LayoutParams params_spinner_main = (FrameLayout.LayoutParams) findViewById(R.id.spinner_main).getLayoutParams();
		params_spinner_main.height = CommonUtils.scaleWidth(270);
		params_spinner_main.width = CommonUtils.scaleWidth(270);
		params_spinner_main.bottomMargin = 27 * params_spinner_main.height / 270;

		wheelImage  = findViewById(R.id.roundspinner);
		wheelImage.setPadding(CommonUtils.scaleHeight(10), CommonUtils.scaleWidth(10), CommonUtils.scaleHeight(10), CommonUtils.scaleWidth(10));

		findViewById(R.id.rndouter_main).setPadding(CommonUtils.scaleHeight(6), CommonUtils.scaleWidth(6), CommonUtils.scaleHeight(6), CommonUtils.scaleWidth(6));

		FrameLayout.LayoutParams params_btn_spin = (FrameLayout.LayoutParams) findViewById(R.id.btn_spin).getLayoutParams();
		// Square spin button; btn_spin is also the point the coin and diamond icons burst from.
		params_btn_spin.height = params_btn_spin.width = CommonUtils.scaleWidth(120);

		FrameLayout.LayoutParams params_close = (FrameLayout.LayoutParams) findViewById(R.id.close).getLayoutParams();
		params_close.height = (params_close.width = CommonUtils.scaleHeight(45));
		params_close.topMargin = CommonUtils.scaleWidth(5);
		params_close.rightMargin = CommonUtils.scaleHeight(10);

		FrameLayout.LayoutParams params_spin_point = (FrameLayout.LayoutParams) findViewById(R.id.spin_point).getLayoutParams();
		// The chained assignment only matters for the height; the width is then replaced by the
		// 29:43 ratio.
		params_spin_point.height = (params_spin_point.width = CommonUtils.scaleHeight(43));
		params_spin_point.width = params_spin_point.height * 29 / 43;
		params_spin_point.topMargin = CommonUtils.scaleWidth(10);
		params_spin_point.rightMargin = CommonUtils.scaleWidth(2);



		LinearLayout.LayoutParams params_tx2 = (LinearLayout.LayoutParams) findViewById(R.id.txt2).getLayoutParams();
		params_tx2.height = CommonUtils.scaleWidth(110);
		params_tx2.width = (params_tx2.height * 200 / 110);
		params_tx2.topMargin = 10 * params_tx2.height / 110;
		params_tx2.leftMargin = 10 * params_tx2.height / 110;

        LinearLayout.LayoutParams params_tx3 = (LinearLayout.LayoutParams) findViewById(R.id.txt3).getLayoutParams();
		params_tx3.height=CommonUtils.scaleWidth(100);
		params_tx3.width=(params_tx3.height*210/100);
		params_tx3.topMargin=(-30)*params_tx3.height/110;
		params_tx3.leftMargin=5*params_tx3.height/110;

		FrameLayout.LayoutParams params_tx4 = (FrameLayout.LayoutParams) findViewById(R.id.txt4).getLayoutParams();
		params_tx4.height=CommonUtils.scaleWidth(100);
		params_tx4.width=(params_tx3.height*165/100);
		params_tx4.topMargin=50*params_tx3.height/100;
		params_tx4.leftMargin=120*params_tx3.height/100;


		FrameLayout.LayoutParams params_tx5 = (FrameLayout.LayoutParams) findViewById(R.id.txt5).getLayoutParams();
		params_tx5.height=CommonUtils.scaleWidth(83);
		params_tx5.width=(params_tx5.height*168/83);



		FrameLayout.LayoutParams params_bottom_base = (FrameLayout.LayoutParams) findViewById(R.id.bottom_base).getLayoutParams();
		params_bottom_base.height = (params_bottom_base.width = CommonUtils.scaleWidth(90));
		// Base kept at 500:90, so a height of 90 gives a width of 500.
		params_bottom_base.width = params_bottom_base.height * 500 / 90;



		LinearLayout.LayoutParams params_btn_free_spin = (LinearLayout.LayoutParams) findViewById(R.id.btn_free_spin).getLayoutParams();
		params_btn_free_spin.height = (params_btn_free_spin.width = CommonUtils.scaleWidth(58));
		// Both spin buttons get the same 180:58 size and margin, so swapping their visibility does
		// not shift the layout.
		params_btn_free_spin.width = params_btn_free_spin.height * 180 / 58;
		params_btn_free_spin.bottomMargin = 20 * params_btn_free_spin.height / 58;

		 LinearLayout.LayoutParams params_btn_video_spin = (LinearLayout.LayoutParams) findViewById(R.id.btn_video_spin).getLayoutParams();
		params_btn_video_spin.height = (params_btn_video_spin.width = CommonUtils.scaleWidth(58));
		params_btn_video_spin.width = params_btn_video_spin.height * 180 / 58;
		params_btn_video_spin.bottomMargin = 20 * params_btn_video_spin.height / 58;

		videoSpinButton= findViewById(R.id.btn_video_spin);
		// Video path: tap, confirm dialog, rewarded video, onAdComplete, then startSpin.
		// runOnUiThread makes the spin, which drives views and an animator, start on the UI thread
		// whichever thread delivers the callback.
		videoSpinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.buttonClickSound);

				showWatchVideoDialog(getResources().getString(R.string.hsWatchadtoGetSpin),
						getResources().getString(R.string.titleSpin), new EvdaNex.AdCompleteListener() {
							@Override
							public void onAdComplete() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										startSpin();

									}
								});
							}

						});
			}
		});
		((ImageView) findViewById(R.id.btn_free_spin)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.buttonClickSound);

				// Rechecks the count at tap time. A positive count stores getGameSetting() minus one
				// through setGameSetting before spinning; a count of zero only shows a toast and
				// does not spin.
				if (GamePreferences.getGameSetting()>0) {
					GamePreferences.setGameSetting(GamePreferences.getGameSetting()-1);
					startSpin();
				}
				else
				{
					Toast.makeText(MySpinnerClass.this, "No Free Spin Available", Toast.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.buttonClickSound);

				// overridePendingTransition comes right after finish so the slide animation
				// applies to this exit.
				finish();
				overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
			}
		});
	}
	private void startSpin() {
		// The spinner sound plays 600 ms after the spin starts, not at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				SoundManager.getInstance(MySpinnerClass.this).playSound(SoundManager.spinnerSound);

			}
		},600);

		// Disables the whole layout, close button included, for the length of the spin. In this
		// class it is re-enabled only when the last icon reaches its counter in
		// animateCoinsToCounter or animateDiamondsToCounter.
		Playing.setViewEnabledRecursive(findViewById(R.id.frmParentLayout),false);
		spinning = true;
		// The prize is chosen before the wheel moves; for example, index 4 means a prize of 2 at
		// 120 degrees.
		int randomIndex = new Random().nextInt(prizeValues.length);
		// Five full turns: (5000 / 1000) * 360 = 1800 degrees. Integer division drops any fraction
		// of a second.
		long spinAngle = (spinDuration / 1000) * 360;

		// For index 4, the target is 120 + 1800 = 1920 degrees, which comes to rest at the
		// 120-degree position.
		float finalAngle = wheelAngles[randomIndex] + spinAngle;

		// With a single target value, the animator starts from the current rotation, which is 0 to
		// 360 here, so a spin turns between 1440 and 2130 degrees.
		wheelAnimator = ObjectAnimator.ofFloat(wheelImage, View.ROTATION, finalAngle);
		wheelAnimator.setDuration(spinDuration);
		// Tension 0.4 pulls the wheel back slightly before it turns and carries it past the target
		// before it settles.
		wheelAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.4f));

		wheelAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				ArrayList<String> arrCampaignCodeList = new ArrayList<>();
				// Each recordProgress call receives the next value. Only when it returns true is
				// the matching campaign code, prefixed "a-" or "q-", added for MiniGameDialog.
				if (GamePreferences.recordAchievement14Progress(GamePreferences.getAchievement14Count() + 1)) {
					arrCampaignCodeList.add("a-" + "SPIN THE WHEEL");
				}
				if (GamePreferences.recordAchievement25Progress(GamePreferences.getAchievement25Count() + 1)) {
					arrCampaignCodeList.add("q-" + "SPIN THE WHEEL");
				}
				if(GamePreferences.recordMasterAchievementProgress(GamePreferences.getMasterAchievementCount())) {
					arrCampaignCodeList.add("q-"+"Complete All The Daily Quest");
				}

				// MiniGameDialog is created even when no code was added and the list is empty.
				new MiniGameDialog(MySpinnerClass.this, arrCampaignCodeList);

				// Puts the rotation back to 0 to 330 degrees at the same visible position, for
				// example 1920 becomes 120, so the next spin again starts from a small angle.
				int finalAngleSimple = wheelAngles[randomIndex];
				wheelImage.setRotation(finalAngleSimple);

				int collectedR = prizeValues[randomIndex];

				// The end of the wheel animation only passes the prize to PopUpCollectCoins with
				// TYPE_SPINNER; in this class, coins and diamonds are credited in applyReward.
				new PopUpCollectCoins(false, MySpinnerClass.this, PopUpCollectCoins.TYPE_SPINNER, collectedR, 0);

				spinning = false;
				// Refreshes the button choice, since the free count may have just dropped to zero.
				if (GamePreferences.getGameSetting() > 0) {
					findViewById(R.id.btn_free_spin).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_video_spin).setVisibility(View.GONE);
				} else {
					findViewById(R.id.btn_free_spin).setVisibility(View.GONE);
					findViewById(R.id.btn_video_spin).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		wheelAnimator.start();
	}
	/**
	 * Each coin gets two phases: a 300 ms burst by its offsets, and a 700 ms move to frm1Spin that
	 * starts i * 50 ms late. Bursts are inserted at the front and moves appended, so with ten
	 * coins the list is burst9 to burst0, then move0 to move9, and total is 20.
	 */
	void animateCoinsToCounter() {
		ArrayList<AnimatorSet> animatorSets = new ArrayList<>();
		int[] finalLocation = new int[2];

		for (int i = 0; i < coinViews.size(); i++) {
			ImageView coin = coinViews.get(i);

			// Burst animation
			ObjectAnimator explodeX = ObjectAnimator.ofFloat(coin, View.X,
					coin.getX() + CommonUtils.scaleWidth(xOffsets[i]*5)); // Spread out
			ObjectAnimator explodeY = ObjectAnimator.ofFloat(coin, View.Y,
					coin.getY() + CommonUtils.scaleWidth(yOffsets[i]*5));

			AnimatorSet explode = new AnimatorSet();
			explode.playTogether(explodeX, explodeY);
			explode.setDuration(300);
			animatorSets.add(0,explode);



			// Move to the coin counter
			findViewById(R.id.frm1Spin).getLocationInWindow(finalLocation);
			ObjectAnimator moveToX = ObjectAnimator.ofFloat(coin, View.X, finalLocation[0]);
			ObjectAnimator moveToY = ObjectAnimator.ofFloat(coin, View.Y, finalLocation[1]);
			AnimatorSet moveToTarget = new AnimatorSet();
			moveToTarget.playTogether(moveToX, moveToY);

			moveToTarget.setDuration(700);
			// With tension 1.5, each coin pulls back briefly before it flies to the counter.
			moveToTarget.setInterpolator(new AnticipateInterpolator(1.5f));
			moveToTarget.setStartDelay(i * 50); // Staggered coin appearance
			animatorSets.add(moveToTarget);
		}

		// Start both phases; the second half of the list holds the move-to-counter sets
		int total= animatorSets.size();
		// Every set starts in this loop; nothing chains a move after its burst, so only the move's
		// start delay separates them.
		for (int i = 0; i < animatorSets.size(); i++) {
			animatorSets.get(i).start();
			final int position = i;
			animatorSets.get(i).addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					// Positions from total / 2 upward are the moves; subtracting total / 2
					// recovers the coin index, so position 13 hides coin 3.
					if (position >= total/2) {
						coinViews.get(position-(total/2)).setVisibility(View.GONE);

						// The last move is coin 9 with a 450 ms delay, so it ends last, at about
						// 1150 ms. It refreshes the coin counter from getTimestamp and re-enables
						// the layout that startSpin disabled.
						if(position==total-1) {
							((TextView) findViewById(R.id.txtcoin_spin))
									.setText(CommonUtils.formatCompactNumber(GamePreferences.getTimestamp()));

							Playing.setViewEnabledRecursive(findViewById(R.id.frmParentLayout),true);


						}
					}
				}
			});

		}



	}
	/**
	 * Shows a non-cancelable confirm dialog. Watch plays a rewarded video through the ad helper,
	 * and only when the reward is earned does it record campaign progress, call listener and
	 * dismiss the dialog; Cancel just dismisses it.
	 */
	private void showWatchVideoDialog(String msg,String title,final EvdaNex.AdCompleteListener listener) {
		AlertDialog alrt = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog))
				.setTitle(title).setCancelable(false).setMessage(msg).setIcon(R.mipmap.img_vid)
				.setPositiveButton(CommonUtils.currentActivity.getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog, int which) {
						SoundManager.getInstance(CommonUtils.currentActivity)
								.playSound(SoundManager.buttonClickSound);

						GamePreferences.getInstance().getAdHelperInstance().showRewardedVideo(new EvdaNex.ResultCallback() {
							@Override
							public void onRewarded() {
								super.onRewarded();
								
								ArrayList<String> arrCampaignCodeList = new ArrayList<>();

								// Same pattern as the spin end: the "q-" and "a-" Watch Video
								// codes are added only when their recordProgress call returns
								// true.
								if (GamePreferences.recordAchievement27Progress(GamePreferences.getAchievement27Count() + 1)) {
									arrCampaignCodeList.add("q-" + "Watch Video");
								}
								if (GamePreferences.recordAchievement12Progress(GamePreferences.getAchievement12Count() + 1)) {
									arrCampaignCodeList.add("a-" + "Watch Video");
								}
								new MiniGameDialog(MySpinnerClass.this, arrCampaignCodeList);
								// A null listener is allowed; the video then only counts toward
								// the campaigns.
								if (listener!=null)
								{
									listener.onAdComplete();
								}
								// The dialog stays open while the video plays and is closed here,
								// after listener has run.
								dialog.dismiss();
							}
						});


					}
				}).setNegativeButton(CommonUtils.currentActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SoundManager.getInstance(CommonUtils.currentActivity)
								.playSound(SoundManager.buttonClickSound);
						dialog.dismiss();

					}
				}).create();
		// Shows nothing while the current activity is finishing.
		if (!CommonUtils.currentActivity.isFinishing() && !alrt.isShowing()) {
			// The window is made non-focusable while it is shown and given the activity's system
			// UI flags before focus is allowed again, so opening the dialog does not bring the
			// bars back.
			alrt.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			alrt.show();
			alrt.getWindow().getDecorView().setSystemUiVisibility(CommonUtils.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
			alrt.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			CommonUtils.currentActivity.overridePendingTransition(R.anim.scale_alpha_in,0);
		}
	}
	/**
	 * Centres ten diamond icons on btn_spin's window position. The first call creates the icons
	 * and adds them to frmParentLayout; later calls reposition and show the ones hidden by the
	 * last animation. Then the fly animation starts.
	 */
	private void spawnDiamonds() {
		int[] location1 = new int[2];
		findViewById(R.id.btn_spin).getLocationInWindow(location1);

		SoundManager.getInstance(this).playSound(SoundManager.coinCollectionSound);
		if(diamondviews.size()>=10){
			for (int i = 0; i < diamondviews.size(); i++) {
				ImageView diamond = diamondviews.get(i);
				diamond.setX(location1[0] + findViewById(R.id.btn_spin).getWidth()/2); // Center with button
				diamond.setY(location1[1] + findViewById(R.id.btn_spin).getHeight()/2);
				diamond.setVisibility(View.VISIBLE);
			}
		}
		else {
			for (int i = 0; i < 10; i++) {
				ImageView diamond = new ImageView(this);
				FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(
						CommonUtils.scaleHeight(30), CommonUtils.scaleHeight(30));
				diamond.setLayoutParams(params);

				diamond.setX(location1[0] + findViewById(R.id.btn_spin).getWidth() / 2); // Center with button
				diamond.setY(location1[1] + findViewById(R.id.btn_spin).getHeight() / 2);
				diamond.setImageResource(R.drawable.img_diamond);
				((FrameLayout) findViewById(R.id.frmParentLayout)).addView(diamond);
				diamondviews.add(diamond);
			}
		}

		animateDiamondsToCounter();
	}
	/**
	 * Same two-phase list layout as animateCoinsToCounter, but aimed at frm2spin. The final
	 * listener reads getDiamonds, which applyReward has already increased by the time the animation
	 * ends.
	 */
	private void animateDiamondsToCounter() {
		ArrayList<AnimatorSet> animatorSets = new ArrayList<>();
		int[] finalLocation = new int[2];

		for (int i = 0; i < diamondviews.size(); i++) {
			ImageView diamond = diamondviews.get(i);

			// Burst animation
			ObjectAnimator explodeX = ObjectAnimator.ofFloat(diamond, View.X,
					diamond.getX() + CommonUtils.scaleWidth(xOffsets[i]*5)); // Spread out
			ObjectAnimator explodeY = ObjectAnimator.ofFloat(diamond, View.Y,
					diamond.getY() + CommonUtils.scaleWidth(yOffsets[i]*5));

			AnimatorSet explode = new AnimatorSet();
			explode.playTogether(explodeX, explodeY);
			explode.setDuration(300);
			animatorSets.add(0,explode);



			// Move to the diamond counter
			findViewById(R.id.frm2spin).getLocationInWindow(finalLocation);
			ObjectAnimator moveToX = ObjectAnimator.ofFloat(diamond, View.X, finalLocation[0]);
			ObjectAnimator moveToY = ObjectAnimator.ofFloat(diamond, View.Y, finalLocation[1]);
			AnimatorSet moveToTarget = new AnimatorSet();
			moveToTarget.playTogether(moveToX, moveToY);

			moveToTarget.setDuration(700);
			moveToTarget.setInterpolator(new AnticipateInterpolator(1.5f));
			moveToTarget.setStartDelay(i * 50); // Staggered diamond appearance
			animatorSets.add(moveToTarget);
		}

		// Start both phases; the second half of the list holds the move-to-counter sets
		int total= animatorSets.size();
		for (int i = 0; i < animatorSets.size(); i++) {
			animatorSets.get(i).start();
			final int position = i;
			animatorSets.get(i).addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					if (position >= total/2) {
						diamondviews.get(position-(total/2)).setVisibility(View.GONE);

						if(position==total-1) {

							((TextView) findViewById(R.id.txtdiamond_spin))
									.setText(CommonUtils.formatCompactNumber(GamePreferences.getDiamonds()));

							Playing.setViewEnabledRecursive(findViewById(R.id.frmParentLayout),true);


						}
					}
				}
			});

		}



	}
	/**
	 * Coin counterpart of spawnDiamonds: the same ten-icon pool and btn_spin origin, with the coin
	 * image, followed by animateCoinsToCounter.
	 */
	void spawnCoins() {

		int[] location1 = new int[2];
		findViewById(R.id.btn_spin).getLocationInWindow(location1);

		SoundManager.getInstance(this).playSound(SoundManager.coinCollectionSound);
		if(coinViews.size()>=10){
			for (int i = 0; i < coinViews.size(); i++) {
				ImageView coin = coinViews.get(i);
				coin.setX(location1[0] + findViewById(R.id.btn_spin).getWidth()/2); // Center with button
				coin.setY(location1[1] + findViewById(R.id.btn_spin).getHeight()/2);
				coin.setVisibility(View.VISIBLE);
			}
		}
        else {
			for (int i = 0; i < 10; i++) {
				ImageView coin = new ImageView(this);
				FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(
						CommonUtils.scaleHeight(30), CommonUtils.scaleHeight(30));
				coin.setLayoutParams(params);

				coin.setX(location1[0] + findViewById(R.id.btn_spin).getWidth() / 2); // Center with button
				coin.setY(location1[1] + findViewById(R.id.btn_spin).getHeight() / 2);
				coin.setImageResource(R.drawable.coin);
				((FrameLayout) findViewById(R.id.frmParentLayout)).addView(coin);
				coinViews.add(coin);
			}
		}
		animateCoinsToCounter();
	}
	private void createRewardHandler() {
		// The no-argument Handler constructor binds to the calling thread's looper; since this
		// runs from onCreate, that is the UI thread, where the spawn methods must run.
		mainHandler = rewardHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				// Messages with what 35 and 16 are handled the same way: the text of msg.obj is
				// parsed as JSON, and its "coins" long becomes rewardAmount.
				case 35:
					try {

                        JSONObject jsnobj = new JSONObject(msg.obj.toString());
                        rewardAmount = jsnobj.getLong("coins");

                    } catch (JSONException e) {
						// When parsing fails, the exception is only printed, and applyReward still
						// runs with whatever rewardAmount held before.
						e.printStackTrace();
					}
					applyReward();
					break;
				case 16:
					try {

                        JSONObject jsnobj = new JSONObject(msg.obj.toString());
                        rewardAmount = jsnobj.getLong("coins");

                    } catch (JSONException e) {
						e.printStackTrace();
					}
					applyReward();
					break;

				}
				// Runs after every handled message, dropping any queued messages whose what is 0.
				removeMessages(0);
			}
			// Rewards of 1 to 3 are diamonds, all other amounts are coins
			private void applyReward() {
                // An amount of 2 spawns diamonds and adds 2 to getDiamonds; 500 spawns coins and
                // adds 500 to the getTimestamp total. The spawn starts before the preference
                // update, but the counter text is read only when the animation ends.
                if (rewardAmount == 3 || rewardAmount == 2 || rewardAmount == 1) {
                    spawnDiamonds();
                    GamePreferences.setDiamonds((int) (GamePreferences.getDiamonds() + rewardAmount));
                }
                else {
                    spawnCoins();
                    // The coin total is stored through saveTimestamp and getTimestamp, the same
                    // pair the coin counter displays.
                    GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + rewardAmount);
                }
            }
		};
	}
}
