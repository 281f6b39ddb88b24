/*
 * Shows the game's settings panel and writes each change straight back to GamePreferences.
 * onCreate first checks that the process id stored in GamePreferences still matches this process.
 * It then inflates the layout and loads the stored values into the check boxes and radio buttons
 * (initSettings). Only after that does it size every view and attach the listeners (scaleLayout).
 * The settingsLoaded flag, set at the end of initSettings, gates the click sound in those
 * listeners, and lastClickTime is shared with the close button's touch handler to drop repeated
 * taps. The rate, privacy and feedback buttons all go through onClick, and the privacy and
 * feedback buttons also close the panel.
 */
package com.dorlario.bhabhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import utility.GamePreferences;
import utility.CommonUtils;
import utility.SoundManager;

//Settings Page 

public class HomeScreenSetting extends Activity implements View.OnClickListener {
    /**
     * Becomes true at the end of initSettings. The check box and radio group listeners play the
     * click sound only while it is true, but they store the new value either way.
     */
    boolean settingsLoaded=false;
    /**
     * Time of the last accepted tap on the close button, in SystemClock.elapsedRealtime
     * milliseconds; 0 means no tap has been accepted yet.
     */
    private long lastClickTime = 0;

    /**
     * Plays the click sound, then finishes and sets the transition: 0 gives the screen beneath no
     * enter animation, and R.anim.intoright animates this one out. overridePendingTransition comes
     * after finish so that it applies to this exit.
     */
    private void closeScreen() {
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
        finish();
        overridePendingTransition(0, R.anim.intoright);
    }

    /**
     * Opens the privacy policy page through an ACTION_VIEW intent; onClick closes this screen
     * right after starting it.
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/privacypolicy.html"));
        startActivity(intent);
    }

    /**
     * Delegates to the static rate dialog in HomeScreenNew, with this activity as its host; the
     * settings panel stays open behind it.
     */
    private void openRateUs() {
        HomeScreenNew.showRateDialog(this,true,false);

    }

    /**
     * On API 19 and above, applies the flag value 5894 to the decor view and keeps it applied
     * through the listener below. It is called from onCreate and again from onResume.
     */
    private void enableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);

            final View decorView = getWindow().getDecorView();
            // Re-applies immersive mode whenever the system bars come back
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // The reapply happens only when bit 4 of the reported visibility is clear;
                    // otherwise the callback does nothing.
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Copies stored preferences into the controls. Each check box takes its boolean, and in each
     * five-button row only the button whose number equals the stored card face or cover (1 to 5)
     * is checked; a stored value outside 1 to 5 leaves that row with none checked. It runs before
     * scaleLayout attaches the listeners, so these setChecked calls are not written back to
     * GamePreferences.
     */
    private void initSettings() {

        ((CheckBox) findViewById(R.id.chkVibrate)).setChecked(GamePreferences.isVibrationOn());
        ((CheckBox) findViewById(R.id.chkSound)).setChecked(GamePreferences.isSoundEffectsOn());
        ((CheckBox) findViewById(R.id.chknoti)).setChecked(GamePreferences.isNotificationEnabled());


        ((RadioButton)findViewById(R.id.rdbF1)).setChecked(GamePreferences.getCardFace()==1?true:false);
        ((RadioButton)findViewById(R.id.rdbF2)).setChecked(GamePreferences.getCardFace()==2?true:false);
        ((RadioButton)findViewById(R.id.rdbF3)).setChecked(GamePreferences.getCardFace()==3?true:false);
        ((RadioButton)findViewById(R.id.rdbF4)).setChecked(GamePreferences.getCardFace()==4?true:false);
        ((RadioButton)findViewById(R.id.rdbF5)).setChecked(GamePreferences.getCardFace()==5?true:false);

        ((RadioButton)findViewById(R.id.rdbC1)).setChecked(GamePreferences.getCardCover()==1?true:false);
        ((RadioButton)findViewById(R.id.rdbC2)).setChecked(GamePreferences.getCardCover()==2?true:false);
        ((RadioButton)findViewById(R.id.rdbC3)).setChecked(GamePreferences.getCardCover()==3?true:false);
        ((RadioButton)findViewById(R.id.rdbC4)).setChecked(GamePreferences.getCardCover()==4?true:false);
        ((RadioButton)findViewById(R.id.rdbC5)).setChecked(GamePreferences.getCardCover()==5?true:false);
        settingsLoaded = true;
    }

    /**
     * Sizes every view from CommonUtils.scaleWidth, keeping each box at its design aspect ratio by
     * deriving the width from the scaled height, then wires up all the listeners. Integer division
     * truncates: a check box height of 40 gives 40 * 73 / 27 = 108. It expects the layout to be
     * inflated and closeButton to be assigned already, because it calls setOnTouchListener on that
     * field.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void scaleLayout() {
        int w, h;
        LayoutParams param;

        param = findViewById(R.id.frmouter).getLayoutParams();
        // Height is the scaled 360 and width follows the 597:360 ratio; if scaleWidth returned
        // 720, the width would be 720 * 597 / 360 = 1194.
        h = CommonUtils.scaleWidth(360);
        w = h * 597 / 360;
        param.width = w;
        param.height = h;

        param = findViewById(R.id.btnclose_setting).getLayoutParams();
        // Square close button; the cast to FrameLayout.LayoutParams requires its parent to be a
        // FrameLayout.
        w = h = CommonUtils.scaleWidth(45);
        param.width = w;
        param.height = h;
        ((FrameLayout.LayoutParams) param).topMargin = CommonUtils.scaleWidth(10);

        param = findViewById(R.id.txtSetting).getLayoutParams();
        h = CommonUtils.scaleWidth(61);
        w = h * 209 / 61;
        param.width = w;
        param.height = h;

        param = findViewById(R.id.innerlin).getLayoutParams();
        h = CommonUtils.scaleWidth(270);
        w = h * 520 / 270;
        param.width = w;
        param.height = h;

        // Gives the three setting rows the same bottom margin; the casts require their parents to
        // be LinearLayouts.
        for (LinearLayout view : new LinearLayout[]{(LinearLayout) findViewById(R.id.l1), (LinearLayout) findViewById(R.id.l2), (LinearLayout) findViewById(R.id.l3)}) {
            param = view.getLayoutParams();
            ((LinearLayout.LayoutParams) param).bottomMargin = CommonUtils.scaleWidth(7);
        }

        for (TextView textView : new TextView[]{(TextView) findViewById(R.id.txtSound), (TextView) findViewById(R.id.txtVibrate), (TextView) findViewById(R.id.txtnotification)}) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled value is used as raw pixels.
            textView.setTextSize(0, CommonUtils.scaleWidth(20));
            textView.setTypeface(GamePreferences.appTypeface);
        }

        param = findViewById(R.id.lin1).getLayoutParams();
        ((LinearLayout.LayoutParams) param).rightMargin = CommonUtils.scaleWidth(30);
        ((LinearLayout.LayoutParams) param).leftMargin = CommonUtils.scaleWidth(30);

        param = findViewById(R.id.txtCFace).getLayoutParams();
        w = CommonUtils.scaleWidth(150);
        param.width = w;

        param = findViewById(R.id.txtCover).getLayoutParams();
        w = CommonUtils.scaleWidth(150);
        param.width = w;

        (((TextView) findViewById(R.id.txtCFace))).setTypeface(GamePreferences.appTypeface);
        (((TextView) findViewById(R.id.txtCFace))).setTextSize(0, CommonUtils.scaleWidth(15));
        (((TextView) findViewById(R.id.txtCover))).setTypeface(GamePreferences.appTypeface);
        (((TextView) findViewById(R.id.txtCover))).setTextSize(0, CommonUtils.scaleWidth(15));


        for (CheckBox cb : new CheckBox[]{(CheckBox) findViewById(R.id.chknoti), (CheckBox) findViewById(R.id.chkSound), (CheckBox) findViewById(R.id.chkVibrate)}) {
            param = cb.getLayoutParams();
            h = CommonUtils.scaleWidth(27);
            w = h * 73 / 27;
            param.width = w;
            param.height = h;
        }

        param = findViewById(R.id.oLin1).getLayoutParams();
        ((LinearLayout.LayoutParams) param).bottomMargin = CommonUtils.scaleWidth(5);
        param = findViewById(R.id.oLin2).getLayoutParams();
        ((LinearLayout.LayoutParams) param).bottomMargin = CommonUtils.scaleWidth(5);

        // All ten face and cover buttons share one size. The first assignment sets the scaled 56
        // as the height, then the width is recomputed as h * 42 / 56, so 56 gives 42 and 112 gives
        // 84.
        for (RadioButton radioButton : new RadioButton[]{(RadioButton) findViewById(R.id.rdbC1), (RadioButton) findViewById(R.id.rdbC2), (RadioButton) findViewById(R.id.rdbC3), (RadioButton) findViewById(R.id.rdbC4), (RadioButton) findViewById(R.id.rdbC5), (RadioButton) findViewById(R.id.rdbF1), (RadioButton) findViewById(R.id.rdbF2), (RadioButton) findViewById(R.id.rdbF3), (RadioButton) findViewById(R.id.rdbF4), (RadioButton) findViewById(R.id.rdbF5)}) {
            param = radioButton.getLayoutParams();
            ((LinearLayout.LayoutParams) param).rightMargin = CommonUtils.scaleWidth(7);
            w = h = CommonUtils.scaleWidth(56);
            w = h * 42 / 56;
            param.width = w;
            param.height = h;
        }

        // The three bottom buttons get a 132:55 box and scaled text. The second setPadding call
        // replaces the first, so the bottom padding ends up at the scaled 6.
        for (Button button : new Button[]{(Button) findViewById(R.id.btn_rateUs), (Button) findViewById(R.id.btn_feedback), (Button) findViewById(R.id.btn_privacy)}) {
            button.setPadding(0, 0, 0, CommonUtils.scaleWidth(10));

            param = button.getLayoutParams();
            h = CommonUtils.scaleWidth(55);
            w = h * 132 / 55;
            param.width = w;
            param.height = h;
            button.setTextSize(0, CommonUtils.scaleWidth(14));
            button.setTypeface(GamePreferences.appTypeface);
            button.setPadding(0, 0, 0, CommonUtils.scaleWidth(6));
        }

        param = findViewById(R.id.linButton).getLayoutParams();
        ((LinearLayout.LayoutParams) param).topMargin = CommonUtils.scaleWidth(7);

        // Handles the close button through raw touch events: the button is tinted while pressed
        // and the tint is cleared on cancel or release. On release the screen closes unless the
        // tap falls inside the one-second guard. Any exception is printed and the handler carries
        // on.
        this.closeButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    // The tint uses R.color.Checkcolor with SRC_ATOP, so only the image's
                    // non-transparent pixels are recolored.
                    case MotionEvent.ACTION_DOWN:
                        try {
                            ((ImageView) v).setColorFilter(HomeScreenSetting.this.getResources().getColor(R.color.Checkcolor), PorterDuff.Mode.SRC_ATOP);
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                    case MotionEvent.ACTION_CANCEL:
                        try {
                            ((ImageView) v).clearColorFilter();
                            break;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            break;
                        }
                    case MotionEvent.ACTION_UP:
                        try {
                            ((ImageView) v).clearColorFilter();

                            // Ignores taps that come within a second of the previous one
                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                // Example: a release at 5600 ms after a tap accepted at 5000 ms
                                // gives 600 < 1000. It returns false without updating
                                // lastClickTime, so the window still counts from the accepted tap.
                                return false;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            // Compares by identity with the view looked up by id; this listener is
                            // set only on closeButton, which is that same view.
                            if (v == HomeScreenSetting.this.findViewById(R.id.btnclose_setting)) {
                                HomeScreenSetting.this.closeScreen();
                                break;
                            }
                        } catch (Exception e22) {
                            e22.printStackTrace();
                            break;
                        }
                        break;
                }
                // Returning true consumes each event, so ACTION_UP keeps arriving after
                // ACTION_DOWN; only the guarded early release returns false.
                return true;
            }
        });

        // These three go to onClick, which tells them apart by identity.
        findViewById(R.id.btn_rateUs).setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(this);
        findViewById(R.id.btn_feedback).setOnClickListener(this);

        ((CheckBox) findViewById(R.id.chkVibrate)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the click sound off for changes made before the settings finished loading;
                // the preference is stored either way.
                if(settingsLoaded) {
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                }
                GamePreferences.setVibrationOn(isChecked);

            }
        });

        ((CheckBox) findViewById(R.id.chkSound)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(settingsLoaded) SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);

                GamePreferences.setSoundEffectsOn(isChecked);
            }
        });
        ((CheckBox) findViewById(R.id.chknoti)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(settingsLoaded) SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                GamePreferences.setNotificationOn(isChecked);
            }
        });
        ((RadioGroup) findViewById(R.id.rdbgroupFace)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked face button to 1 to 5 and passes that number to
                // GamePreferences.setCardFace; an id not listed stores nothing.
                if(settingsLoaded) SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);

                if (checkedId == R.id.rdbF1) {
                    GamePreferences.setCardFace(1);
                } else if (checkedId == R.id.rdbF2) {
                    GamePreferences.setCardFace(2);
                } else if (checkedId == R.id.rdbF3) {
                    GamePreferences.setCardFace(3);
                } else if (checkedId == R.id.rdbF4) {
                    GamePreferences.setCardFace(4);
                } else if (checkedId == R.id.rdbF5) {
                    GamePreferences.setCardFace(5);
                }

            }
        });

        ((RadioGroup) findViewById(R.id.rdbGroupCover)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(settingsLoaded) SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);

                // Maps the checked cover button to 1 to 5 for setCardCover, the same numbering
                // initSettings reads back through getCardCover.
                if (checkedId == R.id.rdbC1) {
                    GamePreferences.setCardCover(1);
                } else if (checkedId == R.id.rdbC2) {
                    GamePreferences.setCardCover(2);
                } else if (checkedId == R.id.rdbC3) {
                    GamePreferences.setCardCover(3);
                } else if (checkedId == R.id.rdbC4) {

                    GamePreferences.setCardCover(4);
                } else if (checkedId == R.id.rdbC5) {
                    GamePreferences.setCardCover(5);
                }

            }
        });

    }

    // Restarts from the splash screen when the stored process id no longer matches this process
    public boolean restartIfPidChanged() {
        // A stored pid of 0 is treated as unset and never triggers a restart. Otherwise
        // finishAffinity closes this task's activities and Splash is started. Callers return at
        // once when this yields true, so no layout work runs on the finishing activity.
        if(GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()){
            Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
            finishAffinity();
            startActivity(new Intent(getApplicationContext(),Splash.class));
            return true;
        }
        return false;
    }

    /**
     * Below API 19 it sends an ACTION_SEND intent of type message/rfc822 through a chooser. From
     * API 19 on it builds a mailto URI and sends ACTION_SENDTO. On either path, if no app can take
     * the intent, it shows a short toast (duration 0 is Toast.LENGTH_SHORT) instead of throwing.
     */
    protected void sendFeedbackEmail() {
        if (Build.VERSION.SDK_INT < 19) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Bhabhi For Android v - 3.0.1");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                return;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "There are no email clients installed.", 0).show();
                return;
            }
        }
        // Uri.encode escapes the spaces and other reserved characters in the subject so the mailto
        // query parses; cc and body are left empty.
        String uriText = "mailto:support@studio.example?cc=&subject=" + Uri.encode("Bhabhi For Android v - 3.0.1") + "&body=";
        Intent emailIntent2 = new Intent("android.intent.action.SENDTO");
        emailIntent2.setData(Uri.parse(uriText));
        try {
            startActivity(emailIntent2);
        } catch (ActivityNotFoundException e2) {
            Toast.makeText(this, "There are no email clients installed.", 0).show();
        }


    }

    @Override
    public void onClick(View v) {
        // Each branch compares v by identity with the view looked up by id. Only the rate branch
        // plays the sound itself. The other two get the sound from closeScreen, which also
        // finishes this screen right after the external app is launched.
        if (v == findViewById(R.id.btn_rateUs)) {
            SoundManager.getInstance(this).playSound(SoundManager.buttonClickSound);
            openRateUs();
        } else if (v == findViewById(R.id.btn_privacy)) {
            openPrivacyPolicy();
            closeScreen();
        } else if (v == findViewById(R.id.btn_feedback)) {
            sendFeedbackEmail();
            closeScreen();
        }
    }

    /**
     * Close button image, assigned in onCreate before scaleLayout uses it to attach the touch
     * listener; it is null until then.
     */
    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme styles are applied before super.onCreate and setContentView so the window and the
        // inflated layout pick them up. API 19 and 20 get the platform translucent full-screen
        // theme, and other levels keep the theme the activity already has.
        if (Build.VERSION.SDK_INT >= 26) {
            this.getTheme().applyStyle(R.style.Transparent11, true);
        }else if (Build.VERSION.SDK_INT == 19 || android.os.Build.VERSION.SDK_INT == 20) {

            HomeScreenSetting.this.getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,true);
        }
        super.onCreate(savedInstanceState);
        // Stops before inflating anything when the activity is being replaced by Splash.
        if (restartIfPidChanged()) return;
        setContentView(R.layout.layout_homesetting);
        enableImmersiveMode();

        // Must be assigned before scaleLayout, which dereferences it.
        this.closeButton = (ImageView) findViewById(R.id.btnclose_setting);

        // initSettings runs before scaleLayout so that setting the stored values does not go
        // through the listeners that scaleLayout attaches.
        initSettings();

        scaleLayout();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume, not only in onCreate.
        if (restartIfPidChanged()) return;
        enableImmersiveMode();
        // Publishes this activity in the static fields of CommonUtils while it is in front.
        CommonUtils.appContext = this;
        CommonUtils.currentActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags each time the window regains focus, in addition to the visibility
        // listener set in enableImmersiveMode.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }


}
