/*
 * Runs the new-game setup screen: the user picks a boot value with a seek bar and a player count
 * with four buttons, then starts Playing. The choices travel in static fields: Playing.startTime
 * holds the boot value, CommonUtils.maxPlayers the player count and CommonUtils.statusNone a unit
 * picked from the GameMode extra. onCreate must call setContentView before scaleLayout and the
 * listeners, since both look up views. The play button compares GamePreferences.getTimestamp()
 * with the boot value, stores the settings, and after 150 ms starts Playing, sometimes after an
 * interstitial.
 */
package com.dorlario.bhabhi;

import EvdaNex.ResultCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

import app.popup.AlertType;
import app.popup.CustomAlertDialog;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class NewGame extends Activity {
    /**
     * Ascending boot values indexed directly by seek-bar progress; with 43 entries, setMax(length
     * - 1) gives progress 0 to 42, so 0 gives 100 and 42 gives 50000000.
     */
    public static long[] bootValues = {100, 200, 300, 500, 600, 800, 1000, 1500, 1600, 1800, 2000, 2500, 3000, 4000, 4500, 5000, 7000, 8000, 9000, 10000, 15000, 20000, 22000, 25000, 30000,40000,45000, 50000, 70000, 80000, 90000, 100000, 200000, 400000,500000,750000,
            1000000, 1500000, 2500000, 5000000, 10000000, 20000000, 50000000};
    long[][] bootValueTiers = {
            {100, 200, 300, 500, 600, 800, 1000, 1500, 1600, 1800, 2000, 2500, 3000, 4000, 4500, 5000, 7000, 8000, 9000, 10000, 15000, 20000, 22000, 25000, 30000,40000,45000, 50000, 70000, 80000, 90000, 100000, 200000, 400000,500000,750000,
                    1000000, 1500000, 2500000, 5000000, 10000000, 20000000, 50000000},
            {500, 600, 700, 800, 900, 1000},
            {1000, 2000, 3000, 4000, 5000},
            {5000, 10000, 15000, 20000, 25000},
            {25000, 50000, 75000, 100000},
            {100000,150000,200000,250000},
            {250000,300000,350000,400000,450000,500000},
            {500000,600000,700000,800000,900000,1000000}

    };


    /**
     * On API 19 and later hides the status and navigation bars with sticky immersive flags and
     * lays content out behind them; the listener sets the same flags again whenever the system
     * reports the fullscreen flag cleared. Below 19 nothing changes.
     */
    private void enterImmersiveMode() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    );

            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int flags) {
                    if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        final View decorView = getWindow().getDecorView();
                        decorView
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        }
    }

    /**
     * Sizes the dialog views from CommonUtils.scaleWidth so they keep their design proportions on
     * any screen; most widths follow their height by a fixed ratio. Each cast must match the
     * parent layout type of that view, or getLayoutParams gives params that throw
     * ClassCastException. The last four text calls run after the earlier ones, so sizes 13 and 16
     * are the ones that take effect on the boot value texts.
     */
    private void scaleLayout() {
        int liWidthSplash = CommonUtils.scaleWidth(305);
        int liHeightSplash = liWidthSplash;

        LinearLayout.LayoutParams liFrmCustomMain =
                (LinearLayout.LayoutParams) findViewById(R.id.frmCustomMain).getLayoutParams();
        liFrmCustomMain.height = liHeightSplash ;
        // Multiplying before dividing keeps integer precision: with a height of 305 the width is
        // 260 * 305 / 310 = 255.
        liFrmCustomMain.width = 260 * liFrmCustomMain.height / 310;

        FrameLayout.LayoutParams liparams_title_newgame =
                (FrameLayout.LayoutParams) findViewById(R.id.title_newgame).getLayoutParams();
        liparams_title_newgame.height = CommonUtils.scaleWidth(27);
        // At a scaled height of 27 the title is 118 wide with a top margin of 7.
        liparams_title_newgame.width = liparams_title_newgame.height * 118 / 27;
        liparams_title_newgame.topMargin = liparams_title_newgame.height * 7 / 27;

        FrameLayout.LayoutParams liparams_btn_close =
                (FrameLayout.LayoutParams) findViewById(R.id.btn_close).getLayoutParams();
        // The close button is square.
        liparams_btn_close.height = liparams_btn_close.width = CommonUtils.scaleWidth(40);


        FrameLayout.LayoutParams liparams_frmContent =
                (FrameLayout.LayoutParams) findViewById(R.id.frmContent).getLayoutParams();
        liparams_frmContent.height = CommonUtils.scaleWidth(225);
        // At a height of 225 the content area is 185 wide with a top margin of 8.
        liparams_frmContent.width = liparams_frmContent.height * 185 / 225;
        liparams_frmContent.topMargin = liparams_frmContent.height * 8 / 225;

        LinearLayout.LayoutParams liparams_frmbrtval =
                (LinearLayout.LayoutParams) findViewById(R.id.frmbrtval).getLayoutParams();
        liparams_frmbrtval.height = CommonUtils.scaleWidth(38);
        liparams_frmbrtval.width = liparams_frmbrtval.height * 190 / 38;

        ((TextView) findViewById(R.id.txtbootvaluecustom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.txtbootvaluecustom)).setTypeface(GamePreferences.appTypeface);

        ((TextView) findViewById(R.id.tvbootvaluecustom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(9));
        ((TextView) findViewById(R.id.tvbootvaluecustom)).setTypeface(GamePreferences.appTypeface);

        int imgCoinSize = CommonUtils.scaleWidth(20);
        LinearLayout.LayoutParams liparams_imgcoin
                = (LinearLayout.LayoutParams) findViewById(R.id.imgcoin).getLayoutParams();
        liparams_imgcoin.width = imgCoinSize;
        liparams_imgcoin.height = imgCoinSize;


        int liHeightSeekBar = CommonUtils.scaleWidth(40);

        LinearLayout.LayoutParams liparams_seekbar =
                (LinearLayout.LayoutParams) findViewById(R.id.bootseekcustom).getLayoutParams();
        liparams_seekbar.height = liHeightSeekBar;
        // The seek bar is 170/40 of its height, so 170 wide at a height of 40.
        liparams_seekbar.width = 170 * liparams_seekbar.height / 40;

        int liHeightTVPlayer = CommonUtils.scaleWidth(20);
        LinearLayout.LayoutParams liparams_TVPlayer =
                (LinearLayout.LayoutParams) findViewById(R.id.txtplayer).getLayoutParams();
        liparams_TVPlayer.height = liHeightTVPlayer;
        liparams_TVPlayer.width = 120 * liparams_TVPlayer.height / 20;
        // Top margin is a quarter of the height, and the bottom margin mirrors it.
        liparams_TVPlayer.topMargin = liparams_TVPlayer.height * 5 / 20;
        liparams_TVPlayer.bottomMargin = liparams_TVPlayer.topMargin;

        ((TextView) findViewById(R.id.txtplayer)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.txtplayer)).setTypeface(GamePreferences.appTypeface);

        Button[] buttonsPlayer = new Button[]{
                ((Button) findViewById(R.id.rb3Players)),
                ((Button) findViewById(R.id.rb4Players)),
                ((Button) findViewById(R.id.rb5Players)),
                ((Button) findViewById(R.id.rb6Players)),
        };

        for (Button button :
                buttonsPlayer) {
            // Each player button is 83 wide and has a right margin of 5 at a height of 37.
            int liTVPlayerHeight = CommonUtils.scaleWidth(37);

            LinearLayout.LayoutParams liparams_tvPlayer =
                    (LinearLayout.LayoutParams) button.getLayoutParams();
            liparams_tvPlayer.height = liTVPlayerHeight;
            liparams_tvPlayer.width = 83 * liparams_tvPlayer.height / 37;
            liparams_tvPlayer.rightMargin = liparams_tvPlayer.height * 5 / 37;

            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
            button.setTypeface(GamePreferences.appTypeface);
        }

        ((LinearLayout.LayoutParams) findViewById(R.id.rb3Players).getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(2);
        ((LinearLayout.LayoutParams) findViewById(R.id.rb4Players).getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(2);

        ((LinearLayout.LayoutParams) findViewById(R.id.llbottomcustom).getLayoutParams()).topMargin = CommonUtils.scaleWidth(10);

        int liHeightBottomCustomPlayerWidth = CommonUtils.scaleWidth(50);
        LinearLayout.LayoutParams liparams_bottomcustom =
                (LinearLayout.LayoutParams) findViewById(R.id.playcustomroom).getLayoutParams();
        // The play button is twice as wide as it is tall.
        liparams_bottomcustom.width = 100 * liHeightBottomCustomPlayerWidth / 50;
        liparams_bottomcustom.height = liHeightBottomCustomPlayerWidth;
        ((Button) findViewById(R.id.playcustomroom)).setPadding(0,0,0,CommonUtils.scaleWidth(5));
        ((Button) findViewById(R.id.playcustomroom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.playcustomroom)).setTypeface(GamePreferences.appTypeface);

        ((TextView) findViewById(R.id.txtbootvaluecustom)).setTypeface(GamePreferences.appTypeface);
        ((TextView) findViewById(R.id.txtbootvaluecustom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(13));
        ((TextView) findViewById(R.id.tvbootvaluecustom)).setTypeface(GamePreferences.appTypeface);
        ((TextView) findViewById(R.id.tvbootvaluecustom)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));

    }

    /**
     * elapsedRealtime of the last tap that passed the one-second guard; starting at 0 lets the
     * first tap through.
     */
    private long lastPlayClickTime = 0;

    /**
     * Compares the process id stored in GamePreferences with the current one; a stored 0 skips the
     * check. On a mismatch it finishes this activity and those below it in the task, starts Splash
     * and returns true so the caller stops its own setup.
     */
    public boolean restartIfProcessChanged() {
        if (GamePreferences.getPid() != 0) {
            if (GamePreferences.getPid() != android.os.Process.myPid()) {
                Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
                finishAffinity();
                startActivity(new Intent(getApplicationContext(), Splash.class));
                return true;
            }
        }
        return false;
    }

    /**
     * Theme styles are applied before super.onCreate and setContentView so the window and the
     * inflated views use them; API 19 and 20 get the platform translucent fullscreen theme, and
     * other levels below 26 keep the manifest theme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Transparent11, true);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView and every listener, because Splash has already been
        // started.
        if(restartIfProcessChanged()){
            return;
        }

        setContentView(R.layout.activity_new_game);

        enterImmersiveMode();

        scaleLayout();

        ((SeekBar)findViewById(R.id.bootseekcustom)).setMax(bootValues.length - 1);

        Intent intent = getIntent();
        final String mode = intent.getStringExtra("GameMode");
        // A missing totalPlayer extra falls back to CommonUtils.speedMedium.
        CommonUtils.maxPlayers = intent.getIntExtra("totalPlayer", CommonUtils.speedMedium);



        // Needs the GameMode extra, because a missing one leaves mode null and equals throws; any
        // value other than the three leaves statusNone and the title image unchanged.
        if (mode.equals("Classic")){
            CommonUtils.statusNone = CommonUtils.unitKilo;
            ((ImageView) findViewById(R.id.title_newgame)).setImageDrawable(getResources().getDrawable(R.drawable.text_classic));

        }
        else if (mode.equals("Challenge")){
            ((ImageView) findViewById(R.id.title_newgame)).setImageDrawable(getResources().getDrawable(R.drawable.text_challenge));

            CommonUtils.statusNone = CommonUtils.unitLakh;
        }
        else if (mode.equals("Pro")){
            ((ImageView) findViewById(R.id.title_newgame)).setImageDrawable(getResources().getDrawable(R.drawable.text_pro));

            CommonUtils.statusNone = CommonUtils.unitCrore;
        }

        ((SeekBar) findViewById(R.id.bootseekcustom)).setProgress(0);
        // Matches the seek bar's start position of 0 so the shown value and Playing.startTime
        // agree before any drag.
        Playing.startTime = bootValues[0];
        ((TextView) findViewById(R.id.tvbootvaluecustom)).setText(CommonUtils.formatNumberWithGrouping(true, Playing.startTime));

        // Player count buttons
        Button[] buttonsPlayer = new Button[]{
                ((Button) findViewById(R.id.rb3Players)),
                ((Button) findViewById(R.id.rb4Players)),
                ((Button) findViewById(R.id.rb5Players)),
                ((Button) findViewById(R.id.rb6Players)),
        };

        // The buttons are in order from 3 to 6 players, so playerCount tracks each button's count
        // and the one equal to maxPlayers gets the selected background, e.g. 5 highlights
        // rb5Players; if none match, none is highlighted.
        int playerCount = 3;

        // Choose default player button
        for (Button button :
                buttonsPlayer) {
            if (CommonUtils.maxPlayers == playerCount) {
                button.setBackground(getResources().getDrawable(R.drawable.btn_player_selection));
            } else {
                button.setBackground(getResources().getDrawable(R.drawable.btn_player));
            }

            playerCount += 1;
        }

        // Select- 3 Player
        ((Button) findViewById(R.id.rb3Players)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                ((Button) findViewById(R.id.rb3Players)).setBackground(getResources().getDrawable(R.drawable.btn_player_selection));
                // The click handlers store speedSlow, speedMedium, speedFast or speedTurbo, while
                // the default highlight above compares maxPlayers with 3 to 6. The loop compares
                // references, and findViewById returns the same object held in buttonsPlayer, so
                // only this button keeps its selected background.
                CommonUtils.maxPlayers = CommonUtils.speedSlow;

                // Unselect the other player buttons
                for (Button button :
                        buttonsPlayer) {
                    if (button != findViewById(R.id.rb3Players)) {
                        button.setBackground(getResources().getDrawable(R.drawable.btn_player));
                    }
                }

            }
        });

        // Select- 4 Player
        ((Button) findViewById(R.id.rb4Players)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                ((Button) findViewById(R.id.rb4Players)).setBackground(getResources().getDrawable(R.drawable.btn_player_selection));
                CommonUtils.maxPlayers = CommonUtils.speedMedium;

                // Unselect the other player buttons
                for (Button button : buttonsPlayer) {
                    if (button != findViewById(R.id.rb4Players)) {
                        button.setBackground(getResources().getDrawable(R.drawable.btn_player));
                    }
                }
            }
        });

        // Select- 5 Player
        ((Button) findViewById(R.id.rb5Players)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                ((Button) findViewById(R.id.rb5Players)).setBackground(getResources().getDrawable(R.drawable.btn_player_selection));
                CommonUtils.maxPlayers = CommonUtils.speedFast;

                // Unselect the other player buttons
                for (Button button :
                        buttonsPlayer) {
                    if (button != findViewById(R.id.rb5Players)) {
                        button.setBackground(getResources().getDrawable(R.drawable.btn_player));
                    }
                }
            }
        });

        // Select- 6 Player
        ((Button) findViewById(R.id.rb6Players)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                ((Button) findViewById(R.id.rb6Players)).setBackground(getResources().getDrawable(R.drawable.btn_player_selection));
                CommonUtils.maxPlayers = CommonUtils.speedTurbo;

                // Unselect the other player buttons
                for (Button button :
                        buttonsPlayer) {
                    if (button != findViewById(R.id.rb6Players)) {
                        button.setBackground(getResources().getDrawable(R.drawable.btn_player));
                    }
                }
            }
        });

         ((SeekBar) findViewById(R.id.bootseekcustom)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used as the index directly, e.g. 6 gives 1000. fromUser is ignored,
                // so changes made in code also update startTime, but setProgress(0) above runs
                // before this listener is set.
                Playing.startTime = NewGame.bootValues[progress];
                ((TextView) findViewById(R.id.tvbootvaluecustom)).setText(CommonUtils.formatNumberWithGrouping(true, Playing.startTime));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ((Button) findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                finish();
                // Closes the screen with R.anim.intoright as its exit animation and no enter
                // animation.
                overridePendingTransition(0, R.anim.intoright);
            }
        });

        ((Button) findViewById(R.id.playcustomroom)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Preventing multiple clicks, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000) {
                    return;
                }

                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);

                // Set before the coin check, so a tap that ends in the out-of-coins alert also
                // blocks taps for the next second.
                lastPlayClickTime = SystemClock.elapsedRealtime();

                // Play needs getTimestamp() to be at least the boot value, e.g. 1000 against a
                // 1000 boot passes and 999 opens the alert.
                if (GamePreferences.getTimestamp() < Playing.startTime) {
                    new CustomAlertDialog(NewGame.this, AlertType.OUT_OF_COINS, "You don't have enough coins,Let's purchase and continue",
                            "Cancel ", "Buy coins", 10);
                    return;
                }


                // Clears the saved-game flag, then stores the player count and mode unit and
                // copies the boot value into CommonUtils.lastUpdateMillis before Playing starts.
                GamePreferences.setGameSaved(false);

                GamePreferences.setNumberOfPlayer(CommonUtils.maxPlayers);
                GamePreferences.setGameModesValue(CommonUtils.statusNone);
                CommonUtils.lastUpdateMillis = Playing.startTime;
                // A Handler built with no arguments uses the looper of the current thread, here
                // the UI thread, so the delayed start runs there 150 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Random random = new Random();
                        // Randomly show an ad before starting the game
                        if (random.nextBoolean()) {
                            GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new ResultCallback() {

                                @Override
                                public void onResult(boolean isAdTrue) {
                                    // Playing starts whatever isAdTrue is, so the game opens
                                    // whether or not the ad was shown.
                                    super.onResult(isAdTrue);
                                    Intent intent = new Intent(NewGame.this, Playing.class);
                                    startActivity(intent);
                                    finish();
                                    // Applies R.anim.outfromleft to the entering Playing screen
                                    // and no exit animation to this one.
                                    overridePendingTransition(R.anim.outfromleft, 0);
                                }
                            });
                        } else {
                            Intent intent = new Intent(NewGame.this, Playing.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.outfromleft, 0);
                        }
                    }
                }, 150);

            }
        });

    }

    /**
     * Checks the process id again on each resume, sets the immersive flags again, and records this
     * activity as CommonUtils.appContext and currentActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A restarted process does not resume this screen.
        if (restartIfProcessChanged()) return;
        enterImmersiveMode();

        CommonUtils.appContext = NewGame.this;
        CommonUtils.currentActivity = NewGame.this;
    }
    /**
     * Sets the immersive flags again each time the window gains focus on API 19 and later, e.g.
     * after a dialog or another app had taken focus.
     */
    @Override
    public void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        if (Build.VERSION.SDK_INT >= 19 && focus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }
    }
}
