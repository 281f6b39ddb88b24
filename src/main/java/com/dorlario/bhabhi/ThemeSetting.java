/*
 * Settings screen where the player picks a table colour, a card face size and a card cover, each
 * through one RadioGroup whose listener writes the choice to GamePreferences. onCreate first
 * relaunches Splash if this process never ran it. It then sizes every view from
 * CommonUtils.scaleWidth and registers the listeners in adjustLayoutSizes. Finally,
 * applySavedSelections checks the stored options, which fires those same listeners. The
 * themeLoaded flag keeps that restore pass from playing click sounds. A static instance points at
 * the open screen until it is closed or destroyed.
 */
package com.dorlario.bhabhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.player.CardView;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class ThemeSetting extends Activity {
    /**
     * Set in onCreate; cleared by the close button, or by onDestroy when it still refers to the
     * instance being destroyed.
     */
    public static ThemeSetting instance;

    /**
     * RadioGroup.check fires the change listeners, so this stays false while applySavedSelections
     * restores choices and turns true at its end, silencing only those programmatic changes.
     */
    boolean themeLoaded = false;

    public static ThemeSetting getInstance() {
        return instance;
    }

    /**
     * Sizes keep the base design's aspect ratios, scaled from CommonUtils.scaleWidth. For example,
     * if scaleWidth(360) returns 720, the outer width is 720 * 597 / 360 = 1194, with integer
     * division dropping fractions. It also registers the three group listeners, so it must run
     * before applySavedSelections. It runs from onCreate before the first layout pass, so editing
     * the params in place takes effect.
     */
    private void adjustLayoutSizes() {
        View frameLayout = findViewById(R.id.frmouter);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.height = CommonUtils.scaleWidth(360);
        layoutParams.width = (layoutParams.height * 597) / 360;
        View btn_close = findViewById(R.id.btn_close);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) btn_close.getLayoutParams();
        layoutParams3.width = CommonUtils.scaleWidth(40);
        layoutParams3.height = layoutParams3.width;
        layoutParams3.topMargin = CommonUtils.scaleWidth(8);
        View textView = findViewById(R.id.txtSetting);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) textView.getLayoutParams();
        layoutParams4.height = CommonUtils.scaleWidth(50);
        layoutParams4.width = (layoutParams4.height * 200) / 50;
        layoutParams4.topMargin = (layoutParams4.height * 6) / 50;
        View frameLayout2 = findViewById(R.id.innerlin);
        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) frameLayout2.getLayoutParams();
        layoutParams5.height = CommonUtils.scaleWidth(270);
        layoutParams5.width = (layoutParams5.height * 520) / 270;
        layoutParams5.topMargin = (layoutParams5.height * 20) / 270;
        // The array's element type makes each found view a LinearLayout; a different view type
        // under these ids would throw ClassCastException.
        LinearLayout[] lins = {findViewById(R.id.oLin3), findViewById(R.id.oLin1), findViewById(R.id.oLin2)};
        for (LinearLayout curLin : lins) {
            LinearLayout.LayoutParams curLinLayoutParams = (LinearLayout.LayoutParams) curLin.getLayoutParams();
            curLinLayoutParams.bottomMargin = CommonUtils.scaleWidth(15);
        }
        TextView[] textViews = {findViewById(R.id.txtTable), findViewById(R.id.txtCFace), findViewById(R.id.txtCover)};
        for (TextView curViews : textViews) {
            LinearLayout.LayoutParams curViewsLayoutParams = (LinearLayout.LayoutParams) curViews.getLayoutParams();
            curViewsLayoutParams.width = CommonUtils.scaleWidth(200);
            curViewsLayoutParams.leftMargin = CommonUtils.scaleWidth(20);
            curViews.setTypeface(GamePreferences.appTypeface);
            // Pixel units tie the text size to scaleWidth rather than to the user's font scale.
            curViews.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
        }
        RadioButton[] TCRadioBtns = {findViewById(R.id.rdbTC1), findViewById(R.id.rdbTC2), findViewById(R.id.rdbTC3), findViewById(R.id.rdbTC4)};
        for (RadioButton curTC : TCRadioBtns) {
            LinearLayout.LayoutParams curTCLayoutParams = (LinearLayout.LayoutParams) curTC.getLayoutParams();
            curTCLayoutParams.height = CommonUtils.scaleWidth(30);
            // Table-colour buttons are 2:1; a height of 60 gives width 120 and right margin 10.
            curTCLayoutParams.width = (curTCLayoutParams.height * 60) / 30;
            curTCLayoutParams.rightMargin = (curTCLayoutParams.height * 5) / 30;
        }
        RadioButton[] CRadioBtns = {findViewById(R.id.rdbF1), findViewById(R.id.rdbF2), findViewById(R.id.rdbF3), findViewById(R.id.rdbF4),
                findViewById(R.id.rdbF5),
                findViewById(R.id.rdbC1), findViewById(R.id.rdbC2), findViewById(R.id.rdbC3),
                findViewById(R.id.rdbC4), findViewById(R.id.rdbC5)};

        for (RadioButton curC : CRadioBtns) {
            LinearLayout.LayoutParams curCLayoutParams = (LinearLayout.LayoutParams) curC.getLayoutParams();
            // Face and cover buttons use a 42:56 card shape; a height of 112 gives width 84 and
            // margin 10.
            curCLayoutParams.height = CommonUtils.scaleWidth(56);
            curCLayoutParams.width = (curCLayoutParams.height * 42) / 56;
            curCLayoutParams.rightMargin = (curCLayoutParams.height * 5) / 56;
        }
        // Inflated without a parent, this is a standalone copy of layout_playing that is not shown
        // on this screen; the table listener sets the table image on this copy.
        final View playingView = LayoutInflater.from(this).inflate(R.layout.layout_playing,null, false);
        RadioGroup radioGroup = findViewById(R.id.rdbgroupTCOlor);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The sound is skipped during restore, but the preference is still written again
                // with the same value.
                if(themeLoaded)
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                // Each of the four ids maps to one layoutState constant; any other id changes
                // nothing.
                if (checkedId == R.id.rdbTC1) {
                    GamePreferences.setSelectedGameMode(CommonUtils.layoutStateNone);
                    ImageView polygon_image = ((ImageView)playingView.findViewById(R.id.ivPlayingTable));
                    polygon_image.setImageResource(R.drawable.iv_table_green);
                } else if (checkedId == R.id.rdbTC2) {
                    GamePreferences.setSelectedGameMode(CommonUtils.layoutStateOne);
                    ImageView polygon_image = ((ImageView)playingView.findViewById(R.id.ivPlayingTable));
                    polygon_image.setImageResource(R.drawable.iv_table_blue);
                } else if (checkedId == R.id.rdbTC3) {
                    GamePreferences.setSelectedGameMode(CommonUtils.layoutStateTwo);
                    ImageView polygon_image = ((ImageView)playingView.findViewById(R.id.ivPlayingTable));
                    polygon_image.setImageResource(R.drawable.iv_table_red);
                } else if (checkedId == R.id.rdbTC4) {
                    GamePreferences.setSelectedGameMode(CommonUtils.layoutStateThree);
                    ImageView polygon_image = ((ImageView)playingView.findViewById(R.id.ivPlayingTable));
                    polygon_image.setImageResource(R.drawable.iv_table_yellow);
                }

            }
        });
        RadioGroup radioGroup2 = findViewById(R.id.rdbgroupFace);
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(themeLoaded)
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                if (checkedId == R.id.rdbF1) {
                    GamePreferences.setCardFace(CommonUtils.sizeSmall);
                } else if (checkedId == R.id.rdbF2) {
                    GamePreferences.setCardFace(CommonUtils.sizeMedium);
                } else if (checkedId == R.id.rdbF3) {
                    GamePreferences.setCardFace(CommonUtils.sizeLarge);
                } else if (checkedId == R.id.rdbF4) {
                    GamePreferences.setCardFace(CommonUtils.sizeXLarge);
                } else if (checkedId == R.id.rdbF5) {
                    GamePreferences.setCardFace(CommonUtils.sizeXXLarge);
                }
                // Runs after every face change, including the one triggered by restoring the saved
                // face.
                CardView.loadCardImages();
            }
        });


        RadioGroup radioGroup3 = findViewById(R.id.rdbGroupCover);
        radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(themeLoaded)
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                // Covers are saved as the numbers 1 to 5, in button order.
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

    /**
     * Checks the button that matches each stored value; a value matching no constant leaves that
     * group unchecked. Every check fires the listener, which is why this must follow
     * adjustLayoutSizes.
     */
    private void applySavedSelections() {
        if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateNone) {
            ((RadioGroup) findViewById(R.id.rdbgroupTCOlor)).check(R.id.rdbTC1);
        } else if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateOne) {
            ((RadioGroup) findViewById(R.id.rdbgroupTCOlor)).check(R.id.rdbTC2);
        } else if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateTwo) {
            ((RadioGroup) findViewById(R.id.rdbgroupTCOlor)).check(R.id.rdbTC3);
        } else if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateThree) {
            ((RadioGroup) findViewById(R.id.rdbgroupTCOlor)).check(R.id.rdbTC4);
        }
        if (GamePreferences.getCardFace() == CommonUtils.sizeSmall) {
            ((RadioGroup) findViewById(R.id.rdbgroupFace)).check(R.id.rdbF1);
        } else if (GamePreferences.getCardFace() == CommonUtils.sizeMedium) {
            ((RadioGroup) findViewById(R.id.rdbgroupFace)).check(R.id.rdbF2);
        } else if (GamePreferences.getCardFace() == CommonUtils.sizeLarge) {
            ((RadioGroup) findViewById(R.id.rdbgroupFace)).check(R.id.rdbF3);
        } else if (GamePreferences.getCardFace() == CommonUtils.sizeXLarge) {
            ((RadioGroup) findViewById(R.id.rdbgroupFace)).check(R.id.rdbF4);
        } else if (GamePreferences.getCardFace() == CommonUtils.sizeXXLarge) {
            ((RadioGroup) findViewById(R.id.rdbgroupFace)).check(R.id.rdbF5);
        }
        if (GamePreferences.getCardCover() == CommonUtils.modeOne) {
            ((RadioGroup) findViewById(R.id.rdbGroupCover)).check(R.id.rdbC1);
        } else if (GamePreferences.getCardCover() == CommonUtils.modeTwo) {
            ((RadioGroup) findViewById(R.id.rdbGroupCover)).check(R.id.rdbC2);
        } else if (GamePreferences.getCardCover() == CommonUtils.modeThree) {
            ((RadioGroup) findViewById(R.id.rdbGroupCover)).check(R.id.rdbC3);
        } else if (GamePreferences.getCardCover() == CommonUtils.modeFour) {
            ((RadioGroup) findViewById(R.id.rdbGroupCover)).check(R.id.rdbC4);
        } else if (GamePreferences.getCardCover() == CommonUtils.modeFive) {
            ((RadioGroup) findViewById(R.id.rdbGroupCover)).check(R.id.rdbC5);
        }
        themeLoaded = true;
    }

    /**
     * Splash stores its pid each time it is created, so a nonzero stored pid that differs from
     * this process's pid means Splash has not run here. Example: stored 4120, current 5237 returns
     * true. A stored 0 counts as nothing recorded and returns false. Callers must stop their setup
     * when this returns true.
     */
    public boolean restartIfProcessChanged() {
        if (GamePreferences.getPid() == 0 || GamePreferences.getPid() == android.os.Process.myPid()) {
            return false;
        }
        Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
        // Finishes this activity and the ones below it in the task before Splash starts again.
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), Splash.class));
        return true;
    }

    /**
     * Enables immersive mode fullscreen.
     */
    private void enableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= 19) {
            // This work only for android 4.4+
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // The full flag set is applied again only when the status-bar hiding
                            // flag has been cleared.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                                decorView.setSystemUiVisibility(uiOptions);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Styles go on before super.onCreate so the window is built with them.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(R.style.Transparent11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);
        // The check must follow super.onCreate, which every activity has to call, and precede any
        // layout or listener setup.
        if(restartIfProcessChanged()) return;
        setContentView(R.layout.activity_theme_setting);
        instance = this;
        enableImmersiveMode();
        Button btn_close = (Button) findViewById(R.id.btn_close);
        // Closing clears instance at once and plays only the intoright exit animation, with no
        // enter animation.
        btn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                instance = null;
                finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
        // Order matters: the listeners registered here must exist before the saved buttons are
        // checked.
        adjustLayoutSizes();
        applySavedSelections();

    }

    @Override
    protected void onDestroy() {
        // An older instance being destroyed does not clear a reference that a newer instance has
        // set.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        if (restartIfProcessChanged())
            return;
        // Immersive mode and its listener are set again on each resume, and this screen becomes
        // CommonUtils.appContext and currentActivity.
        enableImmersiveMode();
        CommonUtils.appContext = this;
        CommonUtils.currentActivity = this;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can return with the bars visible, so the same flag set is applied again.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
