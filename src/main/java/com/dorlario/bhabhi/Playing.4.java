/*
 * Runs the card table screen and the end-of-round score card, and keeps the round's shared state
 * in static fields that other screens and the game handler read and write. openScoreCard1 ends a
 * round in a fixed order: it closes any open coin dialog and side screens, sets gameStatus to 6,
 * saves the game, then builds, sizes and fills a non-cancelable dialog. Its Continue button hands
 * control back to the static handler through message 23 once the ad callback fires, while Home
 * returns to HomeScreenNew and finishes this activity. removeCard edits a caller's card list in
 * place, and resizeTable scales the table image to a 16:9 box that covers the whole screen.
 */
package com.dorlario.bhabhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.player.CardView;
import app.player.PlayerInfo;

import app.popup.FreeCoinDialog2;
import app.popup.PopUpCollectCoins;

import game.GameHandler;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.MyImageView;
import utility.RateUsManager;
import utility.SoundManager;

/**
 * Other screens reach the running table through the static instance and handler fields rather than
 * through a reference passed to them, so those fields outlive any single dialog built here.
 */
public class Playing extends Activity {

    // =========================================== Globals.. ============================================================================
    public static HashMap<Integer, PlayerInfo> pInfo = new HashMap<>();  // HashMap for keeping players info. accessible globally..
    public static long startTime, endTime;
    /**
     * Starts at -2; openScoreCard1 sets it to 6 before saveGame is called, so that call already
     * sees the score-card status.
     */
    public static int gameStatus = -2; // initially "-2"
    /**
     * openScoreCard1 compares this seat with the first one to three entries of winnerList to
     * decide whether to run the rate prompt.
     */
    public static int mySeatIndex = 0; // my index
    /**
     * Sixteen characters, so an index from 0 to 15 picks one.
     */
    public static char[] CardChar = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'L', 'C', '.', '-', '+'};
    /**
     * handler receives message 23 from the score card's Continue button once the ad callback has
     * run.
     */
    public static GameHandler adManager, handler; //instance variable..
    /**
     * Set to null by the Home button just before finish(), so static readers stop finding this
     * activity.
     */
    public static Playing instance = null;  //instance variable..
    //=============================================== Local Global
    ArrayList<Integer> winnerList; // list of winners
    public int Noofpos, Noofpos2;
    public int[] arrHand, arrTotalHand, arrBidWinner;
    TextView txtnohand;
    /**
     * Assigned in openScoreCard1: topFrame to frmWinner1, leftFrame to frmWinner2 and rightFrame
     * to frmWinner3.
     */
    FrameLayout topFrame, leftFrame, rightFrame;
    MyImageView ivWinPlaying1, imgWinPlaying1, imgWinPlaying2, ivHandPlaying1;
    ImageView ivCardsDeck;
    /**
     * Cancelled if it is showing, then released, every time the score card opens, so it never
     * stays on screen over the score card.
     */
    FreeCoinDialog2 newdialog;
    /* Scorecard */
    Dialog scoredialog;
    /**
     * Rebound to the fresh dialog's views on each openScoreCard1 call: northLabel, eastLabel and
     * westLabel to the name views of winners one to three, and bhabhiNameView to the Bhabhi slot.
     */
    TextView northLabel, eastLabel, westLabel, bhabhiNameView;
    /**
     * The coin text views of winners one, two and three, in that order.
     */
    TextView coinView1, bottomLeftLabel, bottomRightLabel;
    private View.OnClickListener clickListener;
    int itmp;
    // ================================================================================================================================================


    // Show score card dialog
    private void openScoreCard1() {
        // iTemp, iScale and iSuit each hold a scaled base size that is reused for the next few
        // views and then overwritten.
        int iTemp, iScale, iSuit;
        LinearLayout.LayoutParams ll1;

        // The dialog is cancelled only while it is showing and the activity is not finishing;
        // release() below still runs whenever the dialog exists.
        if (newdialog != null) {
            if (newdialog.isShowing() && !Playing.this.isFinishing())
                newdialog.cancel();
        }
        if (newdialog != null) {
            newdialog.release();
        }
        RemoveHands();

        // Each side screen is checked through its static getInstance, so only screens that are
        // still open get finished before the score card appears.
        if (UserProfile.getInstance() != null) {
            UserProfile.getInstance().finish();
        }

        if (CoinMarket.getInstance() != null) {
            CoinMarket.getInstance().finish();
        }

        if (ThemeSetting.getInstance() != null) {
            ThemeSetting.getInstance().finish();
        }

        if (Help.getInstance() != null) {
            Help.getInstance().finish();
        }

        dismissDialogs();

        // Set before saveGame so the saved state already carries the score-card status.
        gameStatus = 6;
        saveGame();

        //show scorecard
        scoredialog = new Dialog(this, R.style.Theme_Transparent);
        scoredialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scoredialog.setContentView(R.layout.layout_scorecardnew);
        // With cancel disabled, Back cannot close the card; only Continue or Home dismiss it.
        scoredialog.setCancelable(false);
        scoredialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        //Profiles
        ivWinPlaying1 = (MyImageView) scoredialog.findViewById(R.id.ivProfileWinner1);
        imgWinPlaying1 = (MyImageView) scoredialog.findViewById(R.id.ivProfileWinner2);
        imgWinPlaying2 = (MyImageView) scoredialog.findViewById(R.id.ivProfileWinner3);
        ivHandPlaying1 = (MyImageView) scoredialog.findViewById(R.id.ivProfileBhabhi);

        //Set size according to dpi.
        iTemp = CommonUtils.scaleWidth(48);
        // Every size below comes from one scaleWidth base and a fixed ratio, with the
        // multiplication done before the integer division to keep precision. If scaleWidth(48)
        // returned 96, this button would be 96 tall, 96*120/48 = 240 wide, with a right margin of
        // 96*10/48 = 20.
        ll1 = (LinearLayout.LayoutParams) scoredialog.findViewById(R.id.btnHome).getLayoutParams();
        ll1.height = iTemp;
        ll1.width = iTemp * 120 / 48;
        ll1.rightMargin = iTemp * 10 / 48;
        ((Button) scoredialog.findViewById(R.id.btnHome)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7)); //home button

        // Continue gets the same height and width as Home but no right margin.
        ll1 = (LinearLayout.LayoutParams) scoredialog.findViewById(R.id.btnContinue).getLayoutParams();
        ll1.height = iTemp;
        ll1.width = iTemp * 120 / 48;
        ((Button) scoredialog.findViewById(R.id.btnContinue)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7)); //continue button

        FrameLayout.LayoutParams ll;
        iTemp = CommonUtils.scaleWidth(260); //main background
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.llMainBackground).getLayoutParams();
        ll.height = iTemp;
        // Header and bottom strips share one height, scaleWidth(65).
        iScale = CommonUtils.scaleWidth(65); //header,bottom
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.frmheader).getLayoutParams();
        ll.height = iScale;                                                                                //header

        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.frmbottom).getLayoutParams();
        ll.height = iScale;                                                                                //bottom

        iScale = CommonUtils.scaleWidth(60);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.iv_youwon).getLayoutParams();    //youwon
        ll.height = iScale;
        ll.width = iScale * 172 / 60;

        // The top margin is 10/140 of the row height; a 280 px row gets a 20 px margin.
        iScale = CommonUtils.scaleWidth(140); //top 3 winners
        ll1 = (LinearLayout.LayoutParams) scoredialog.findViewById(R.id.llTop3Winner).getLayoutParams();
        ll1.height = iScale;

        ll1.topMargin = iScale * 10 / 140;

        // Winner 1's frame takes a top margin of 30/135 of its height, while frames 2 and 3 use
        // 10/135, so with equal heights the first frame sits further down than the other two.
        iSuit = CommonUtils.scaleWidth(135);
        topFrame = (FrameLayout) scoredialog.findViewById(R.id.frmWinner1);                                           //frmWin1
        ll1 = (LinearLayout.LayoutParams) topFrame.getLayoutParams();
        ll1.width = iSuit * 160 / 135;
        ll1.height = iSuit;
        ll1.topMargin = iSuit * 30 / 135;
        // Winner 1's backdrop, profile and crown use larger bases (85, 69 and 35 with a 60:35
        // crown) than winners 2 and 3 (80, 57 and 35 with a 50:35 crown).
        iSuit = CommonUtils.scaleWidth(85);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivwinner1bkg).getLayoutParams();        //Winner bkg 1
        ll.width = iSuit * 100 / 85;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(69);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivProfileWinner1).getLayoutParams(); //Profile 1
        ll.height = iSuit;
        ll.width = iSuit;
        ll.topMargin = iSuit * 27 / 69;

        iSuit = CommonUtils.scaleWidth(35);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.frmCrown1).getLayoutParams();      //Winner1 crown
        ll.width = iSuit * 60 / 35;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(50);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivNameWinner1).getLayoutParams();       //Winner1 text
        ll.width = iSuit;
        ll.bottomMargin = iSuit * 35 / 50;

        iSuit = CommonUtils.scaleWidth(25);
        // The left padding of scaleWidth(15) keeps the coin text clear of the view's left edge;
        // the same padding is repeated for coins 2 and 3.
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.txtCoin1).getLayoutParams();                        //Coins1
        ll.height = iSuit;
        ll.width = iSuit * 70 / 25;
        ((TextView) scoredialog.findViewById(R.id.txtCoin1)).setPadding(CommonUtils.scaleWidth(15), 0, 0, 0);

        iSuit = CommonUtils.scaleWidth(135);
        leftFrame = (FrameLayout) scoredialog.findViewById(R.id.frmWinner2);                   //frmWin2
        ll1 = (LinearLayout.LayoutParams) leftFrame.getLayoutParams();
        ll1.width = iSuit * 160 / 135;
        ll1.height = iSuit;
        ll1.topMargin = iSuit * 10 / 135;
        iSuit = CommonUtils.scaleWidth(80);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivwinner2bkg).getLayoutParams();      //Winner bkg2
        ll.width = iSuit * 83 / 80;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(57);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivProfileWinner2).getLayoutParams(); //Profile 2
        ll.height = iSuit;
        ll.width = iSuit;
        ll.topMargin = iSuit * 30 / 57;

        iSuit = CommonUtils.scaleWidth(35);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.frmCrown2).getLayoutParams();          //Winner2 crown
        ll.width = iSuit * 50 / 35;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(50);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivNameWinner2).getLayoutParams();       //Winner2 text
        ll.width = iSuit;
        ll.bottomMargin = iSuit * 36 / 50;

        iSuit = CommonUtils.scaleWidth(25);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.txtCoin2).getLayoutParams();                      //Coins2
        ll.height = iSuit;
        ll.width = iSuit * 70 / 25;
        ((TextView) scoredialog.findViewById(R.id.txtCoin2)).setPadding(CommonUtils.scaleWidth(15), 0, 0, 0);

        iSuit = CommonUtils.scaleWidth(135);
        rightFrame = (FrameLayout) scoredialog.findViewById(R.id.frmWinner3);                  //frmWin3
        ll1 = (LinearLayout.LayoutParams) rightFrame.getLayoutParams();
        ll1.width = iSuit * 160 / 135;
        ll1.height = iSuit;

        ll1.topMargin = iSuit * 10 / 135;

        iSuit = CommonUtils.scaleWidth(80);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivwinner3bkg).getLayoutParams();   //Winner bkg3
        ll.width = iSuit * 83 / 80;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(57);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivProfileWinner3).getLayoutParams();      //Profile 3
        ll.height = iSuit;
        ll.width = iSuit;
        ll.topMargin = iSuit * 30 / 57;

        iSuit = CommonUtils.scaleWidth(35);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.frmCrown3).getLayoutParams();       //Winner3 crown
        ll.width = iSuit * 50 / 35;
        ll.height = iSuit;

        // Winner 3's name view uses base 55 with a 35/55 margin, where winners 1 and 2 use base
        // 50.
        iSuit = CommonUtils.scaleWidth(55);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivNameWinner3).getLayoutParams();  //Winner3 text
        ll.width = iSuit;
        ll.bottomMargin = iSuit * 35 / 55;

        iSuit = CommonUtils.scaleWidth(25);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.txtCoin3).getLayoutParams();               //Coins3
        ll.height = iSuit;
        ll.width = iSuit * 70 / 25;
        ((TextView) scoredialog.findViewById(R.id.txtCoin3)).setPadding(CommonUtils.scaleWidth(15), 0, 0, 0);

        iSuit = CommonUtils.scaleWidth(40);                                                     //Bhabhi.txt
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivBhabhitxt).getLayoutParams();
        ll.width = iSuit * 93 / 40;
        ll.height = iSuit;

        iSuit = CommonUtils.scaleWidth(67);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivBhabhibkg).getLayoutParams();     //Bhabhi bkg
        ll.height = iSuit;
        ll.width = iSuit;
        ll.topMargin = iSuit * 10 / 67;

        // Both Bhabhi hand images share one size and top margin; the first gets a right margin and
        // the second an equal left margin.
        iSuit = CommonUtils.scaleWidth(40);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.imghand1).getLayoutParams();                     //Bhabhihand1
        ll.width = iSuit * 50 / 40;
        ll.height = iSuit;
        ll.topMargin = iSuit * 5 / 40;
        ll.rightMargin = iSuit * 23 / 40;

        iSuit = CommonUtils.scaleWidth(40);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.imghand2).getLayoutParams();                       //Bhabhihand2
        ll.width = iSuit * 50 / 40;
        ll.height = iSuit;
        ll.topMargin = iSuit * 5 / 40;
        ll.leftMargin = iSuit * 23 / 40;

        iSuit = CommonUtils.scaleWidth(95); //Bhabhi frame
        ll1 = (LinearLayout.LayoutParams) scoredialog.findViewById(R.id.frmBhabhi).getLayoutParams();
        ll1.width = iSuit * 160 / 95;
        ll1.height = iSuit;
        ll1.topMargin = iSuit * 5 / 95;

        iSuit = CommonUtils.scaleWidth(53);
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivProfileBhabhi).getLayoutParams(); //Bhabhiprofile
        ll.height = iSuit;
        ll.width = iSuit;
        ll.topMargin = iSuit * 3 / 53;

        // Unlike the other views, width and bottom margin here are scaled directly, not derived
        // from a shared base.
        ll = (FrameLayout.LayoutParams) scoredialog.findViewById(R.id.ivNameBhabhi).getLayoutParams();
        ll.width = CommonUtils.scaleWidth(40);
        ll.bottomMargin = CommonUtils.scaleWidth(10);

        //end of dpi

        northLabel = (TextView) scoredialog.findViewById(R.id.ivNameWinner1);
        // The text sizes are in raw pixels from scaleHeight, so the system does not rescale them
        // again for screen density.
        northLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(12));

        eastLabel = (TextView) scoredialog.findViewById(R.id.ivNameWinner2);
        eastLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(12));

        westLabel = (TextView) scoredialog.findViewById(R.id.ivNameWinner3);
        westLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(12));

        bhabhiNameView = (TextView) scoredialog.findViewById(R.id.ivNameBhabhi);
        bhabhiNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(12));

        // Applied to the four name labels only; the coin texts and buttons do not get it.
        enableMarquee(bhabhiNameView);
        enableMarquee(northLabel);
        enableMarquee(eastLabel);
        enableMarquee(westLabel);
        coinView1 = (TextView) scoredialog.findViewById(R.id.txtCoin1);
        coinView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(13));

        bottomLeftLabel = (TextView) scoredialog.findViewById(R.id.txtCoin2);
        bottomLeftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(13));

        bottomRightLabel = (TextView) scoredialog.findViewById(R.id.txtCoin3);
        bottomRightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(13));

        Button homeButton = (Button) scoredialog.findViewById(R.id.btnHome);
        homeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(17));
        homeButton.setVisibility(View.VISIBLE);

        Button continueButton = (Button) scoredialog.findViewById(R.id.btnContinue);
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(16));
        continueButton.setVisibility(View.VISIBLE);

        // Runs after every view is found and sized, and before the rate check below, which reads
        // winnerList.
        fillScoreCard();

        //========rate popup=================
        if (GamePreferences.getPlayerCount().intValue() == utility.CommonUtils.speedTurbo || GamePreferences.getPlayerCount().intValue() == utility.CommonUtils.speedFast) {
            if (winnerList.get(0).intValue() == mySeatIndex || winnerList.get(1).intValue() == mySeatIndex || winnerList.get(2).intValue() == mySeatIndex) {
                new RateUsManager(this).checkRatePrompt();
            }
        } else if (GamePreferences.getPlayerCount().intValue() == utility.CommonUtils.speedMedium) {
            if (winnerList.get(0).intValue() == mySeatIndex || winnerList.get(1).intValue() == mySeatIndex) {
                new RateUsManager(this).checkRatePrompt();
            }
        } else if (GamePreferences.getPlayerCount().intValue() == utility.CommonUtils.speedSlow) {
            if (winnerList.get(0).intValue() == mySeatIndex) {
                new RateUsManager(this).checkRatePrompt();
            }
        }

        // The shared typeface is applied after fillScoreCard, to every label and both buttons.
        northLabel.setTypeface(GamePreferences.appTypeface);
        eastLabel.setTypeface(GamePreferences.appTypeface);
        westLabel.setTypeface(GamePreferences.appTypeface);
        bhabhiNameView.setTypeface(GamePreferences.appTypeface);
        coinView1.setTypeface(GamePreferences.appTypeface);
        bottomLeftLabel.setTypeface(GamePreferences.appTypeface);
        bottomRightLabel.setTypeface(GamePreferences.appTypeface);
        homeButton.setTypeface(GamePreferences.appTypeface);
        continueButton.setTypeface(GamePreferences.appTypeface);

        // The dialog is dismissed at once, without waiting for the ad. Message 23 reaches the
        // handler only from the ad callback, and any exception it throws is printed instead of
        // ending the click.
        continueButton.setOnClickListener(new View.OnClickListener() {//continue button of score card
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                // Clearing the reward flag and FlagG2 here, before the ad, stands against Home,
                // which sets the reward flag to true.
                HomeScreenNew.showPopupFlagReward = false;
                GamePreferences.setFlagG2(false);
                GamePreferences.getInstance().getAdHelper().showAd(new EvdaNex.ResultCallback() {

                    @Override
                    public void onResult(boolean aBoolean) {
                        super.onResult(aBoolean);
                        try {
                            Message msg = new Message();
                            msg.what = 23;
                            Playing.handler.processMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                overridePendingTransition(0, R.anim.intoright);
                scoredialog.dismiss();
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops a quick second tap from launching HomeScreenNew
                // and finishing the activity twice.
                homeButton.setClickable(false);
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                HomeScreenNew.showPopupFlagReward = true;
                HomeScreenNew.showPopupFlagRate = true;
                HomeScreenNew.isRateActionDone = false;
                Intent intentExit = new Intent(Playing.this, HomeScreenNew.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes an existing HomeScreenNew come to the front with
                // the activities above it cleared, so no second copy is created.
                intentExit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentExit);
                instance = null;
                // FreeCoinDialog2's static counter is written to preferences before finish(), so
                // the value survives leaving the table.
                GamePreferences.setCountA1(FreeCoinDialog2.countA1);
                finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
        CommonUtils.hideSystemUi(scoredialog.getWindow());
        // The dialog is shown only while the activity is still live and the dialog is not already
        // on screen, so a window is never attached to an activity that is going away.
        if (!isFinishing() && !scoredialog.isShowing()) {
            //once remove flag so that input will be disable
            scoredialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            //show dialog
            scoredialog.show();
            //set the flags of dialog same as parent so that system ui will remain same
            scoredialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            //clear the flag immediately after showing dialog
            scoredialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // The level-up popup below is created only on this same path, right after the dialog
            // appears.
            overridePendingTransition(R.anim.outfromleft, 0);
            if (GamePreferences.isSwpEnabled()) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.levelUpSound);
                Log.d("popup", "openScoreCard1: " + GamePreferences.isSwpEnabled() + ":" + (int) GamePreferences.getStakeFloat());
                // The cast binds before the multiplication, so the stake's fraction is dropped
                // before scaling: a stake of 2.5 becomes 2, then 200.
                new PopUpCollectCoins(true, Playing.this, PopUpCollectCoins.TYPE_LEVEL_UP, (int) GamePreferences.getStakeFloat() * 100, 0);
            }
        }
    }

    // Method is for remove card from adp..
    public static void removeCard(CardView obj, ArrayList<CardView> adp) {
        // An explicit iterator allows the in-place remove while traversing without a
        // ConcurrentModificationException.
        Iterator<CardView> itrRemoveCard = adp.iterator();
        while (itrRemoveCard.hasNext()) {
            // Only the first element whose matches(obj) returns true is removed, because of the
            // break; later duplicates remain, and with no match the list is left as it was.
            if (itrRemoveCard.next().matches(obj)) {
                itrRemoveCard.remove();
                break;
            }
        }
    }

    // Method is use for setfix size which will be equal for all resolutions..
    private void resizeTable() {
        int imgWidth, imgHeight; //parameter to set the width and height
        // 1.7778 approximates 16:9; the image is grown until it covers the screen on both axes, so
        // the overflow is cropped instead of leaving bars.
        float ratio = 1.7778f; // 16:9

        // This branch is taken when the screen is wider than 16:9. For 2400x1080, 1080*1.7778 =
        // 1920 < 2400, so width 2400 and height 2400/1.7778 = 1349.
        if ((int) (CommonUtils.screenHeight * ratio) < CommonUtils.screenWidth) { // calculate if view is not calculated in requierd resolution..
            imgWidth = CommonUtils.screenWidth;
            imgHeight = (int) (imgWidth / ratio);
        } else {
            // The screen is 16:9 or narrower. For 1280x800, 800*1.7778 = 1422 >= 1280, so height
            // 800 and width 1422.
            imgHeight = CommonUtils.screenHeight;
            imgWidth = (int) (imgHeight * ratio);
        }

        // The params change only when both sides reach the screen size; if truncation leaves
        // either side short, the image keeps the size given in its layout.
        if (imgHeight >= CommonUtils.screenHeight && imgWidth >= CommonUtils.screenWidth) {            // set parameter according to requierd resolution height and width
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.ivPlayingTable).getLayoutParams();
            params.height = imgHeight;
            params.width = imgWidth;
        }
    }
}
