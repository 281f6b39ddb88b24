/*
 * Sizes and positions the game table's views at runtime. Each element starts from a base design
 * value scaled by CommonUtils.scaleWidth, and its width, height and margins are derived from that
 * one number by fixed integer ratios, so it keeps its proportions on any screen. layoutTableViews
 * works through the toolbar buttons, six seat panels, the thrown-card slots, the player's own
 * card, the center game tag and the take-card and store-card controls, editing each view's
 * existing layout params in place. Which seats are shown, and several margins, depend on
 * GamePreferences.getPlayerCount(). The clickListener, centerGameTagImages, cardWidth, cardHeight
 * and cardScale fields must all hold their values before the method runs.
 */
package com.dorlario.bhabhi;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utility.CommonUtils;
import utility.GamePreferences;

/**
 * The fields below are read by layoutTableViews and must be assigned before it is called, because
 * the method never sets any of them.
 */
public class Playing extends Activity {

    /**
     * Drawable resource ids for the center game tag, indexed directly by
     * GamePreferences.getGameModes(). The array must be non-null and have an entry for every mode
     * value, or the lookup throws NullPointerException or ArrayIndexOutOfBoundsException.
     */
    private int[] centerGameTagImages;

    /**
     * cardScale is the divisor in every thrown-card margin formula, so those margins grow with
     * cardHeight and shrink as cardScale rises. With a positive cardHeight, a 0f cardScale makes
     * the float division yield Infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    float cardScale, cardScale2;
    /**
     * Pixel size applied unchanged to every thrown-card slot and to ivMyCard7. Both stay 0 until
     * assigned, which gives those views zero width and height.
     */
    public int cardWidth, cardHeight;

    /**
     * Handler attached to all eight toolbar buttons. setOnClickListener stores the reference held
     * at call time, so assigning this field after layoutTableViews runs does not reach the
     * buttons.
     */
    private View.OnClickListener clickListener;

    /**
     * The suppression only silences the lint check on the Button casts. A view whose id is not a
     * Button at runtime still throws ClassCastException.
     */
    @SuppressLint("WrongViewCast")
    private void layoutTableViews() {
        // Every id must exist in the current content view. A missing one returns null, and the
        // getLayoutParams call below then throws NullPointerException.
        Button[] btns = {(Button) findViewById(R.id.btn_leaveTable), (Button) findViewById(R.id.btn_help), (Button) findViewById(R.id.btn_cardHistory), (Button) findViewById(R.id.btn_Store), (Button) findViewById(R.id.btn_sound), (Button) findViewById(R.id.btn_Vibrate), (Button) findViewById(R.id.btn_speed), (Button) findViewById(R.id.btn_cardTheme)};
        for(int i = 0; i < btns.length; i++) {
            // The cast assumes each button's parent is a LinearLayout; any other parent type
            // throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btns[i].getLayoutParams();
            // The value is recomputed on each pass but is the same every time. For example, if
            // scaleWidth(44) returns 88, every button becomes 88 tall and 88*61/44 = 122 wide.
            int val = CommonUtils.scaleWidth(44);
            params.height = val; 
            // Multiplying before dividing keeps precision under integer division. With val 50,
            // 50*61/44 = 3050/44 = 69, whereas 50/44*61 would give 61.
            params.width = val *61/44; 
            btns[i].setOnClickListener(clickListener); 
        }

        // One scaled inset is shared by the right and left containers, so the two sides stay
        // mirror images with the same top offset.
        int valueWidthRL = CommonUtils.scaleWidth(13);
        // Each params object is edited in place and no setLayoutParams or requestLayout call
        // follows, so the new values take effect on the view's next layout pass.
        FrameLayout.LayoutParams paramsR = (FrameLayout.LayoutParams) findViewById(R.id.linRight).getLayoutParams();
        paramsR.rightMargin = valueWidthRL; 
        paramsR.topMargin = CommonUtils.scaleWidth(3); 

        FrameLayout.LayoutParams paramsL = (FrameLayout.LayoutParams) findViewById(R.id.linLeft).getLayoutParams();
        paramsL.leftMargin = valueWidthRL; 
        paramsL.topMargin = CommonUtils.scaleWidth(3); 

        
        // btnMagicCoin keeps an 84:44 width-to-height ratio, and its top and right offsets are
        // also fractions of the height. For example, height 88 gives width 168, top margin 100 and
        // right margin 20.
        int valueHMoreCoin = CommonUtils.scaleWidth(44);
         FrameLayout.LayoutParams paramsMoreCoin = (FrameLayout.LayoutParams) findViewById(R.id.btnMagicCoin).getLayoutParams();
         paramsMoreCoin.height = valueHMoreCoin; 
             paramsMoreCoin.width = valueHMoreCoin*84/44; 
         paramsMoreCoin.topMargin = valueHMoreCoin*50/44; 
         paramsMoreCoin.rightMargin = valueHMoreCoin*10/44; 

           
            
        // Seat 3 panel uses a 120:45 frame from the 45-unit base. Only the bottom margin switches
        // with the player count; the left margin is the same in both branches.
        int val = CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams paramFrame3= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer3).getLayoutParams();
        paramFrame3.height = val; 
        paramFrame3.width = val*120/45; 
        // getPlayerCount() is compared against CommonUtils.speedMedium and speedSlow, the same
        // constants used for hiding seats further down. For either of those two values the bottom
        // margin is smaller: with val 90 it is 90*60/45 = 120 instead of 90*100/45 = 200.
        if(GamePreferences.getPlayerCount() == CommonUtils.speedMedium || GamePreferences.getPlayerCount() == CommonUtils.speedSlow){
            paramFrame3.leftMargin = val*30/45; 
            paramFrame3.bottomMargin = val*60/45; 
        }else{
            paramFrame3.leftMargin = val*30/45; 
            paramFrame3.bottomMargin = val*100/45; 
        }
        
        // Detail frame inside the seat panel, with its width at 89/35 of its height. Every seat
        // repeats this block with the same ratios.
        int valueH3 = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams param3Detail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail3).getLayoutParams();
        param3Detail.height = valueH3; 
        param3Detail.width = valueH3*89/35; 
        
        int valueH31 = CommonUtils.scaleWidth(14);
        // Name label with a 14-unit height and a 45:14 width, inset by right and bottom margins.
        // Seats 5 and 6 use leftMargin instead, so their labels mirror those of seats 1 to 4.
        FrameLayout.LayoutParams param31= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName3).getLayoutParams();
        param31.height = valueH31; 
        param31.width = valueH31*45/14; 
        param31.rightMargin = valueH31*10/14; 
        // The text size set next uses unit 0, which is TypedValue.COMPLEX_UNIT_PX, so the scaled
        // number is applied as raw pixels and is not multiplied by the user's font scale.
        param31.bottomMargin = valueH31*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName3)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserName3)).setTypeface(GamePreferences.appTypeface);
        
        int valueHCoin = CommonUtils.scaleWidth(14);
        // Coin row uses the same 14-unit box and 45:14 ratio as the name label, but is offset by a
        // top margin where the label uses a bottom one.
        FrameLayout.LayoutParams paramCoin= (FrameLayout.LayoutParams) findViewById(R.id.linCoin3).getLayoutParams();
        paramCoin.height = valueHCoin; 
        paramCoin.width = valueHCoin*45/14; 
        paramCoin.topMargin = valueHCoin*7/14; 
        paramCoin.rightMargin = valueHCoin*10/14; 
            
        int valHCoin = CommonUtils.scaleWidth(11);
        // The coin icon sits in a LinearLayout parent, hence the different params type. It is
        // square, and its right margin is 2/11 of its side: a side of 22 gives a margin of 4.
        LinearLayout.LayoutParams  paramsIVCoin= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin3).getLayoutParams();
        paramsIVCoin.width = valHCoin; 
        paramsIVCoin.height = valHCoin; 
        paramsIVCoin.rightMargin = valHCoin*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin3)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin3)).setTypeface(GamePreferences.appTypeface);
        
        int valCardH3 = CommonUtils.scaleWidth(30);
        // Card counter is 20:30 width to height, and leftMargin of valCardH3*30/30 is simply
        // valCardH3. Seats 5 and 6 put this offset on the right instead; the counter text that
        // follows is 15 scaled pixels.
        FrameLayout.LayoutParams paramsCardCont = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter3).getLayoutParams();
        paramsCardCont.height = valCardH3; 
        paramsCardCont.width = valCardH3*20/30; 
        paramsCardCont.leftMargin = valCardH3*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter3)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter3)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser3= CommonUtils.scaleWidth(43);
        // Square user image frame whose 1/43 margin truncates to 0 whenever the scaled size is
        // below 43. For example, 86 gives 2 but 40 gives 0.
        FrameLayout.LayoutParams paramUserFRM= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage3).getLayoutParams();
        paramUserFRM.width = valPlayFrameUser3; 
        paramUserFRM.height = valPlayFrameUser3; 
        paramUserFRM.leftMargin = valPlayFrameUser3*1/43; 
        
        int valTurn1= CommonUtils.scaleWidth(45);
        // ivTurn3 is a square of the 45-unit base, equal to the seat panel's height.
        FrameLayout.LayoutParams param1Turn= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn3).getLayoutParams();
        param1Turn.width = valTurn1; 
        param1Turn.height = valTurn1; 
        
        int valWin1= CommonUtils.scaleWidth(18);
        // ivWin3 is 83:18 wide, and its bottom margin valWin1*-18/18 always equals -valWin1. For
        // example, a height of 36 gives a margin of -36.
        FrameLayout.LayoutParams param2Turn= (FrameLayout.LayoutParams) findViewById(R.id.ivWin3).getLayoutParams();
        param2Turn.height = valWin1; 
        param2Turn.width = valWin1*83/18; 
        param2Turn.bottomMargin = valWin1*-18/18; 
        
        int valWin1Ray= CommonUtils.scaleWidth(76);
        // ivWinRay3 is a 76-unit square with a negative leftMargin of 17/76 of its side. Java
        // integer division truncates toward zero, so a side of 100 gives 100*-17/76 = -1700/76 =
        // -22, not -23.
        FrameLayout.LayoutParams param21Turn= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay3).getLayoutParams();
        param21Turn.width = valWin1Ray; 
        param21Turn.height = valWin1Ray; 
        param21Turn.leftMargin = valWin1Ray*-17/76; 
        
        int valUser3= CommonUtils.scaleWidth(40);
        // The user image is 40 units, 3 less than its 43-unit frame, so it fits inside the frame
        // with a small border.
        FrameLayout.LayoutParams param11Turn= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg3).getLayoutParams();
        param11Turn.width = valUser3; 
        param11Turn.height = valUser3; 
        
        int val2 = CommonUtils.scaleWidth(45);
        // Seat 2 panel is placed by fixed left and bottom margins; unlike seats 3 and 5, it does
        // not vary with the player count.
        FrameLayout.LayoutParams paramFrameNick= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer2).getLayoutParams();
        paramFrameNick.height = val2; 
        paramFrameNick.width = val2*120/45; 
        paramFrameNick.leftMargin = val2*15/45; 
        paramFrameNick.bottomMargin = val2*25/45; 

        
        // Seat 2's inner blocks repeat seat 3's with identical ratios and margin sides; only the
        // view ids differ.
        int valueH2 = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams param2Detail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail2).getLayoutParams();
        param2Detail.height = valueH2; 
        param2Detail.width = valueH2*89/35; 
        
        int valueH21 = CommonUtils.scaleWidth(14); 
        FrameLayout.LayoutParams param21= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName2).getLayoutParams();
        param21.height = valueH21; 
        param21.width = valueH21*45/14; 
        param21.rightMargin = valueH21*10/14; 
        param21.bottomMargin = valueH21*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName2)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserName2)).setTypeface(GamePreferences.appTypeface);
        
        int valueHCoin2 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams paramCoin2= (FrameLayout.LayoutParams) findViewById(R.id.linCoin2).getLayoutParams();
        paramCoin2.height = valueHCoin2; 
        paramCoin2.width = valueHCoin2*45/14; 
        paramCoin2.topMargin = valueHCoin2*7/14; 
        paramCoin2.rightMargin = valueHCoin2*10/14; 
            
        int valHCoin2 = CommonUtils.scaleWidth(11);
        LinearLayout.LayoutParams  paramsIVCoin2= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin2).getLayoutParams();
        paramsIVCoin2.width = valHCoin2; 
        paramsIVCoin2.height = valHCoin2; 
        paramsIVCoin2.rightMargin = valHCoin2*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin2)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin2)).setTypeface(GamePreferences.appTypeface); 
            
        int valCardH = CommonUtils.scaleWidth(30);
        // Seat 2's counter is offset on the left, matching seats 1, 3 and 4.
        FrameLayout.LayoutParams paramsCardCont2 = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter2).getLayoutParams();
        paramsCardCont2.height = valCardH; 
        paramsCardCont2.width = valCardH*20/30; 
        paramsCardCont2.leftMargin = valCardH*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter2)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter2)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser2= CommonUtils.scaleWidth(43);
        FrameLayout.LayoutParams paramUserFRM2= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage2).getLayoutParams();
        paramUserFRM2.width = valPlayFrameUser2; 
        paramUserFRM2.height = valPlayFrameUser2; 
        paramUserFRM2.leftMargin = valPlayFrameUser2*1/43; 

        int valTurn2= CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams param1Turn2= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn2).getLayoutParams();
        param1Turn2.width = valTurn2; 
        param1Turn2.height = valTurn2; 
        
        int valWin22= CommonUtils.scaleWidth(18);
        FrameLayout.LayoutParams param2Turn2= (FrameLayout.LayoutParams) findViewById(R.id.ivWin2).getLayoutParams();
        param2Turn2.height = valWin22; 
        param2Turn2.width = valWin22*83/18; 
        // Same negative bottom margin as seat 3's win badge: exactly minus its own height.
        param2Turn2.bottomMargin = valWin22*-18/18; 
        
        int valWin1Ray2= CommonUtils.scaleWidth(76);
        FrameLayout.LayoutParams param21Turn2= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay2).getLayoutParams();
        param21Turn2.width = valWin1Ray2; 
        param21Turn2.height = valWin1Ray2; 
        param21Turn2.leftMargin = valWin1Ray2*-17/76; 
        
        int valUser2= CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams param11Turn2= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg2).getLayoutParams();
        param11Turn2.width = valUser2; 
        param11Turn2.height = valUser2; 
        
        // Seat 5 panel matches seat 3's 120:45 frame and player-count switch but is anchored by
        // rightMargin. Outside speedMedium and speedSlow, its bottom margin is 70/45 rather than
        // seat 3's 100/45; for example, val 90 gives 140 instead of 200.
        int val5 = CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams paramFrameNick2= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer5).getLayoutParams();
        paramFrameNick2.height = val5; 
        paramFrameNick2.width = val5*120/45; 
        if(GamePreferences.getPlayerCount() == CommonUtils.speedMedium || GamePreferences.getPlayerCount() == CommonUtils.speedSlow){
            paramFrameNick2.rightMargin = val5*20/45; 
            paramFrameNick2.bottomMargin = val5*60/45; 
        }else{
            paramFrameNick2.rightMargin = val5*20/45; 
            paramFrameNick2.bottomMargin = val5*70/45; 
        }

        
        int valueH5 = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams param5Detail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail5).getLayoutParams();
        param5Detail.height = valueH5; 
        param5Detail.width = valueH5*89/35; 
        
        // From seat 5 on, the name label and coin row use leftMargin, while the counter, image
        // frame and win ray use rightMargin. This is the reverse of seats 1 to 4.
        int valueH35 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams param35= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName5).getLayoutParams();
        param35.height = valueH35; 
        param35.width = valueH35*45/14; 
        param35.leftMargin = valueH35*10/14; 
        param35.bottomMargin = valueH35*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName5)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserName5)).setTypeface(GamePreferences.appTypeface);
        
        int valueHCoin5 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams paramCoin5= (FrameLayout.LayoutParams) findViewById(R.id.linCoin5).getLayoutParams();
        paramCoin5.height = valueHCoin5; 
        paramCoin5.width = valueHCoin5*45/14; 
        paramCoin5.topMargin = valueHCoin5*7/14; 
        paramCoin5.leftMargin = valueHCoin5*10/14; 
            
        int valHCoin5 = CommonUtils.scaleWidth(11);
        LinearLayout.LayoutParams  paramsIVCoin5= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin5).getLayoutParams();
        paramsIVCoin5.width = valHCoin5; 
        paramsIVCoin5.height = valHCoin5; 
        // The coin icon keeps rightMargin even in the mirrored seats, so the gap after the icon is
        // the same in every seat.
        paramsIVCoin5.rightMargin = valHCoin5*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin5)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin5)).setTypeface(GamePreferences.appTypeface); 
            
        int valCardH5 = CommonUtils.scaleWidth(30);
        FrameLayout.LayoutParams paramsCardCont5 = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter5).getLayoutParams();
        paramsCardCont5.height = valCardH5; 
        paramsCardCont5.width = valCardH5*20/30; 
        // Counter offset moves to the right side for seat 5, again equal to its own height.
        paramsCardCont5.rightMargin = valCardH5*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter5)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter5)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser5= CommonUtils.scaleWidth(43);
        FrameLayout.LayoutParams paramUserFRM5= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage5).getLayoutParams();
        paramUserFRM5.width = valPlayFrameUser5; 
        paramUserFRM5.height = valPlayFrameUser5; 
        // The frame margin flips to the right here, consistent with seat 5's mirrored counter.
        paramUserFRM5.rightMargin = valPlayFrameUser5*1/43; 
        
        int valTurn5= CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams param1Turn5= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn5).getLayoutParams();
        param1Turn5.width = valTurn5; 
        param1Turn5.height = valTurn5; 
        
        int valWin2= CommonUtils.scaleWidth(18);
        FrameLayout.LayoutParams param2Turn5= (FrameLayout.LayoutParams) findViewById(R.id.ivWin5).getLayoutParams();
        param2Turn5.height = valWin2; 
        param2Turn5.width = valWin2*83/18; 
        param2Turn5.bottomMargin = valWin2*-18/18; 
        
        int valWin1Ray5= CommonUtils.scaleWidth(76);
        FrameLayout.LayoutParams param21Turn5= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay5).getLayoutParams();
        param21Turn5.width = valWin1Ray5; 
        param21Turn5.height = valWin1Ray5; 
        // This negative rightMargin mirrors the negative leftMargin used on the win rays of seats
        // 1 to 4.
        param21Turn5.rightMargin = valWin1Ray5*-17/76; 
        
        int valUser5= CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams param11Turn5= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg5).getLayoutParams();
        param11Turn5.width = valUser5; 
        param11Turn5.height = valUser5;
        
        int val6 = CommonUtils.scaleWidth(45);
        // Seat 6 panel is placed by right and top margins and has no player-count switch.
        FrameLayout.LayoutParams paramFrameNick3= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer6).getLayoutParams();
        paramFrameNick3.height = val6; 
        paramFrameNick3.width = val6*120/45; 
        paramFrameNick3.rightMargin = val6*15/45; 
        paramFrameNick3.topMargin = val6*10/45; 
        
        int valueH6 = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams param6Detail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail6).getLayoutParams();
        param6Detail.height = valueH6; 
        param6Detail.width = valueH6*89/35; 
        
        int valueH36 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams param36= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName6).getLayoutParams();
        param36.height = valueH36; 
        param36.width = valueH36*45/14; 
        param36.leftMargin = valueH36*10/14; 
        param36.bottomMargin = valueH36*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName6)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserName6)).setTypeface(GamePreferences.appTypeface);
        
        int valueHCoin6 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams paramCoin6= (FrameLayout.LayoutParams) findViewById(R.id.linCoin6).getLayoutParams();
        paramCoin6.height = valueHCoin6; 
        paramCoin6.width = valueHCoin6*45/14; 
        paramCoin6.topMargin = valueHCoin6*7/14; 
        // Coin row offset from the left, as in seat 5.
        paramCoin6.leftMargin = valueHCoin6*10/14; 
            
        int valHCoin6 = CommonUtils.scaleWidth(11);
        LinearLayout.LayoutParams  paramsIVCoin6= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin6).getLayoutParams();
        paramsIVCoin6.width = valHCoin6; 
        paramsIVCoin6.height = valHCoin6; 
        paramsIVCoin6.rightMargin = valHCoin6*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin6)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin6)).setTypeface(GamePreferences.appTypeface); 
            
        int valCardH6 = CommonUtils.scaleWidth(30);
        FrameLayout.LayoutParams paramsCardCont6 = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter6).getLayoutParams();
        paramsCardCont6.height = valCardH6; 
        paramsCardCont6.width = valCardH6*20/30; 
        // Counter offset on the right, as in seat 5.
        paramsCardCont6.rightMargin = valCardH6*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter6)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter6)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser6= CommonUtils.scaleWidth(43);
        FrameLayout.LayoutParams paramUserFRM6= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage6).getLayoutParams();
        paramUserFRM6.width = valPlayFrameUser6; 
        paramUserFRM6.height = valPlayFrameUser6; 
        paramUserFRM6.rightMargin = valPlayFrameUser6*1/43; 
        
        int valTurn6= CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams param1Turn6= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn6).getLayoutParams();
        param1Turn6.width = valTurn6; 
        param1Turn6.height = valTurn6; 
        
        int valWin3= CommonUtils.scaleWidth(18);
        FrameLayout.LayoutParams param2Turn6= (FrameLayout.LayoutParams) findViewById(R.id.ivWin6).getLayoutParams();
        param2Turn6.height = valWin3; 
        param2Turn6.width = valWin3*83/18; 
        param2Turn6.bottomMargin = valWin3*-18/18; 
        
        int valWin1Ray6= CommonUtils.scaleWidth(76);
        FrameLayout.LayoutParams param21Turn6= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay6).getLayoutParams();
        param21Turn6.width = valWin1Ray6; 
        param21Turn6.height = valWin1Ray6; 
        param21Turn6.rightMargin = valWin1Ray6*-17/76; 
        
        int valUser6= CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams param11Turn6= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg6).getLayoutParams();
        param11Turn6.width = valUser6; 
        param11Turn6.height = valUser6;

        int val4 = CommonUtils.scaleWidth(45);
        // Seat 4 panel sets only its height, width and a top margin; its horizontal position is
        // not set here.
        FrameLayout.LayoutParams paramFrameNick4= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer4).getLayoutParams();
        paramFrameNick4.height = val4; 
        paramFrameNick4.width = val4*120/45; 
        paramFrameNick4.topMargin = val4*10/45; 
        
        int valueH4 = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams param4Detail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail4).getLayoutParams();
        param4Detail.height = valueH4; 
        param4Detail.width = valueH4*89/35; 
        
        int valueH34 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams param34= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName4).getLayoutParams();
        param34.height = valueH34; 
        param34.width = valueH34*45/14; 
        param34.rightMargin = valueH34*10/14; 
        param34.bottomMargin = valueH34*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName4)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserName4)).setTypeface(GamePreferences.appTypeface);
        
        int valueHCoin4 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams paramCoin4= (FrameLayout.LayoutParams) findViewById(R.id.linCoin4).getLayoutParams();
        paramCoin4.height = valueHCoin4; 
        paramCoin4.width = valueHCoin4*45/14; 
        paramCoin4.topMargin = valueHCoin4*7/14; 
        // Seat 4 returns to the unmirrored margin sides used by seats 1 to 3.
        paramCoin4.rightMargin = valueHCoin4*10/14; 
            
        int valHCoin4 = CommonUtils.scaleWidth(11);
        LinearLayout.LayoutParams  paramsIVCoin4= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin4).getLayoutParams();
        paramsIVCoin4.width = valHCoin4; 
        paramsIVCoin4.height = valHCoin4; 
        paramsIVCoin4.rightMargin = valHCoin4*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin4)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin4)).setTypeface(GamePreferences.appTypeface); 
            
        int valCardH4 = CommonUtils.scaleWidth(30);
        FrameLayout.LayoutParams paramsCardCont4 = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter4).getLayoutParams();
        paramsCardCont4.height = valCardH4; 
        paramsCardCont4.width = valCardH4*20/30; 
        paramsCardCont4.leftMargin = valCardH4*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter4)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter4)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser4= CommonUtils.scaleWidth(43);
        FrameLayout.LayoutParams paramUserFRM4= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage4).getLayoutParams();
        paramUserFRM4.width = valPlayFrameUser4; 
        paramUserFRM4.height = valPlayFrameUser4; 
        paramUserFRM4.leftMargin = valPlayFrameUser4*1/43; 
        
        int valTurn4= CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams param1Turn4= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn4).getLayoutParams();
        param1Turn4.width = valTurn4; 
        param1Turn4.height = valTurn4; 
        
        int valWin4= CommonUtils.scaleWidth(18);
        FrameLayout.LayoutParams param2Turn4= (FrameLayout.LayoutParams) findViewById(R.id.ivWin4).getLayoutParams();
        param2Turn4.height = valWin4; 
        param2Turn4.width = valWin4*83/18; 
        param2Turn4.bottomMargin = valWin4*-18/18; 

        int valWin1Ray4= CommonUtils.scaleWidth(76);
        FrameLayout.LayoutParams param21Turn4= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay4).getLayoutParams();
        param21Turn4.width = valWin1Ray4; 
        param21Turn4.height = valWin1Ray4; 
        param21Turn4.leftMargin = valWin1Ray4*-17/76; 
        
        int valUser4= CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams param11Turn4= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg4).getLayoutParams();
        param11Turn4.width = valUser4; 
        param11Turn4.height = valUser4;
        
        int val1 = CommonUtils.scaleWidth(45);
        // The params variable is named paramFrameNick5 but targets frmContainer1. It places seat 1
        // at left 20/45 and top 50/45 of the base; with val 90 that is 40 and 100.
        FrameLayout.LayoutParams paramFrameNick5= (FrameLayout.LayoutParams) findViewById(R.id.frmContainer1).getLayoutParams();
        paramFrameNick5.height = val1; 
        paramFrameNick5.width = val1*120/45; 
        paramFrameNick5.leftMargin = val1*20/45; 
        paramFrameNick5.topMargin = val1*50/45; 
        
        int valueH = CommonUtils.scaleWidth(35);
        FrameLayout.LayoutParams paramDetail= (FrameLayout.LayoutParams) findViewById(R.id.frmDetail1).getLayoutParams();
        paramDetail.height = valueH; 
        paramDetail.width = valueH*89/35; 
        
        int valueH1 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams param1= (FrameLayout.LayoutParams) findViewById(R.id.tvUserName1).getLayoutParams();
        param1.height = valueH1; 
        param1.width = valueH1*45/14; 
        param1.rightMargin = valueH1*10/14; 
        param1.bottomMargin = valueH1*7/14; 
        
        ((TextView) findViewById(R.id.tvUserName1)).setTextSize(0, CommonUtils.scaleWidth(10));
        ((TextView) findViewById(R.id.tvUserName1)).setTypeface(GamePreferences.appTypeface); 
        

        int valueHCoin1 = CommonUtils.scaleWidth(14);
        FrameLayout.LayoutParams paramCoin1= (FrameLayout.LayoutParams) findViewById(R.id.linCoin1).getLayoutParams();
        paramCoin1.height = valueHCoin1; 
        paramCoin1.width = valueHCoin1*45/14; 
        paramCoin1.topMargin = valueHCoin1*7/14; 
        // Seat 1's coin row uses rightMargin, like seats 2 to 4.
        paramCoin1.rightMargin = valueHCoin1*10/14; 
            
        int valHCoin1 = CommonUtils.scaleWidth(11);
        LinearLayout.LayoutParams  paramsIVCoin1= (LinearLayout.LayoutParams) findViewById(R.id.ivCoin1).getLayoutParams();
        paramsIVCoin1.width = valHCoin1; 
        paramsIVCoin1.height = valHCoin1; 
        paramsIVCoin1.rightMargin = valHCoin1*2/11; 
            
        ((TextView) findViewById(R.id.tvUserCoin1)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvUserCoin1)).setTypeface(GamePreferences.appTypeface); 
            
        int valCardH1 = CommonUtils.scaleWidth(30);
        FrameLayout.LayoutParams paramsCardCont1 = (FrameLayout.LayoutParams) findViewById(R.id.tvCardCounter1).getLayoutParams();
        paramsCardCont1.height = valCardH1; 
        paramsCardCont1.width = valCardH1*20/30; 
        paramsCardCont1.leftMargin = valCardH1*30/30; 
         
        ((TextView) findViewById(R.id.tvCardCounter1)).setTextSize(0, CommonUtils.scaleWidth(15)); 
        ((TextView) findViewById(R.id.tvCardCounter1)).setTypeface(GamePreferences.appTypeface);
        
        int valPlayFrameUser= CommonUtils.scaleWidth(43);
        FrameLayout.LayoutParams paramUserFRM1= (FrameLayout.LayoutParams) findViewById(R.id.frmUserImage1).getLayoutParams();
        paramUserFRM1.width = valPlayFrameUser; 
        paramUserFRM1.height = valPlayFrameUser; 
        paramUserFRM1.leftMargin = valPlayFrameUser*1/43; 
        
        int valTurn= CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams param1Turn1= (FrameLayout.LayoutParams) findViewById(R.id.ivTurn1).getLayoutParams();
        param1Turn1.width = valTurn; 
        param1Turn1.height = valTurn; 
        
        int valWin= CommonUtils.scaleWidth(18);
        FrameLayout.LayoutParams param2Turn1= (FrameLayout.LayoutParams) findViewById(R.id.ivWin1).getLayoutParams();
        param2Turn1.height = valWin; 
        param2Turn1.width = valWin*83/18; 
        param2Turn1.bottomMargin = valWin*-18/18; 
        
        int valWin1Ray1= CommonUtils.scaleWidth(76);
        FrameLayout.LayoutParams param21Turn1= (FrameLayout.LayoutParams) findViewById(R.id.ivWinRay1).getLayoutParams();
        param21Turn1.width = valWin1Ray1; 
        param21Turn1.height = valWin1Ray1; 
        // Seat 1's win ray gets the same negative leftMargin of 17/76 as seats 2 to 4.
        param21Turn1.leftMargin = valWin1Ray1*-17/76; 
        
        int valUser= CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams param11Turn1= (FrameLayout.LayoutParams) findViewById(R.id.ivUserImg1).getLayoutParams();
        param11Turn1.width = valUser; 
        param11Turn1.height = valUser; 
        
        // All six seats are made visible first, so a repeated call after the player count changes
        // brings back seats that an earlier call had hidden.
        findViewById(R.id.frmContainer1).setVisibility(View.VISIBLE);
        findViewById(R.id.frmContainer2).setVisibility(View.VISIBLE);
        findViewById(R.id.frmContainer3).setVisibility(View.VISIBLE);
        findViewById(R.id.frmContainer4).setVisibility(View.VISIBLE);
        findViewById(R.id.frmContainer5).setVisibility(View.VISIBLE);
        findViewById(R.id.frmContainer6).setVisibility(View.VISIBLE);
        
        // hide the seats that the current table size does not use
        if (GamePreferences.getPlayerCount() == CommonUtils.speedSlow) {
            // With speedSlow, only seats 1, 3 and 5 stay shown.
            findViewById(R.id.frmContainer2).setVisibility(View.GONE);
            findViewById(R.id.frmContainer4).setVisibility(View.GONE);
            findViewById(R.id.frmContainer6).setVisibility(View.GONE);
            
        }else if(GamePreferences.getPlayerCount() == CommonUtils.speedMedium){
            // With speedMedium, seats 1, 3, 4 and 5 stay shown.
            findViewById(R.id.frmContainer2).setVisibility(View.GONE);
            findViewById(R.id.frmContainer6).setVisibility(View.GONE);
            
        }else if(GamePreferences.getPlayerCount() == CommonUtils.speedFast){
            // With speedFast, seats 1, 2, 3, 5 and 6 stay shown; any other count leaves all six
            // visible.
            findViewById(R.id.frmContainer4).setVisibility(View.GONE);
        }

        
        
        //card layout params
        FrameLayout.LayoutParams viewCard2MarginMan = (FrameLayout.LayoutParams) findViewById(R.id.ivUser1ThrownCenterCard).getLayoutParams();
        // Every thrown-card slot shares the cardWidth by cardHeight size; only their margins
        // differ.
        viewCard2MarginMan.width = cardWidth;
        viewCard2MarginMan.height = cardHeight;
        // Margins are cardHeight times a factor divided by cardScale, computed in float and then
        // truncated. For example, cardHeight 150 and cardScale 100f give 150*25/100f = 37.5, which
        // is cast to 37.
        viewCard2MarginMan.topMargin = (int) (cardHeight * 25 / cardScale);
        FrameLayout.LayoutParams viewCard2MarginWoman = (FrameLayout.LayoutParams) findViewById(R.id.ivUser2ThrownCenterCard).getLayoutParams();
        viewCard2MarginWoman.width = cardWidth;
        viewCard2MarginWoman.height = cardHeight;
        viewCard2MarginWoman.topMargin = (int) (cardHeight * 14 / cardScale);
        // Slots 2 and 3 use rightMargin and slots 5 and 6 use leftMargin, all with the same factor
        // of 80, which keeps the two sides symmetric.
        viewCard2MarginWoman.rightMargin =(int) (cardHeight * 80 / cardScale);
        FrameLayout.LayoutParams viewCard3MarginMan = (FrameLayout.LayoutParams) findViewById(R.id.ivUser3ThrownCenterCard).getLayoutParams();
        viewCard3MarginMan.width = cardWidth;
        viewCard3MarginMan.height = cardHeight;
        viewCard3MarginMan.rightMargin = (int) (cardHeight * 80 / cardScale);
        // Only speedMedium gets the smaller factor of 30; speedSlow and every other count use 74.
        // The seat panels differ here, since speedSlow shares speedMedium's margin there.
        if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
            viewCard3MarginMan.bottomMargin = (int) (cardHeight * 30 / cardScale);

        } else {
            viewCard3MarginMan.bottomMargin = (int) (cardHeight * 74 / cardScale);
        }
        FrameLayout.LayoutParams viewCard4MarginMan = (FrameLayout.LayoutParams) findViewById(R.id.ivUser4ThrownCenterCard).getLayoutParams();
        viewCard4MarginMan.width = cardWidth;
        viewCard4MarginMan.height = cardHeight;
        // Slot 4 has only a bottom margin, with the largest factor of 90.
        viewCard4MarginMan.bottomMargin = (int) (cardHeight * 90 / cardScale);
        FrameLayout.LayoutParams viewCard5MarginWoman = (FrameLayout.LayoutParams) findViewById(R.id.ivUser5ThrownCenterCard).getLayoutParams();
        viewCard5MarginWoman.width = cardWidth;
        viewCard5MarginWoman.height = cardHeight;
        viewCard5MarginWoman.leftMargin =(int) (cardHeight * 80 / cardScale);
         // Slot 5 repeats slot 3's switch, so both slots always get the same bottom margin.
         if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
            viewCard5MarginWoman.bottomMargin = (int) (cardHeight * 30 / cardScale);

        } else {
            viewCard5MarginWoman.bottomMargin = (int) (cardHeight * 74 / cardScale);
        }
        FrameLayout.LayoutParams viewCard6Marginwoman = (FrameLayout.LayoutParams) findViewById(R.id.ivUser6ThrownCenterCard).getLayoutParams();
        viewCard6Marginwoman.width = cardWidth;
        viewCard6Marginwoman.height = cardHeight;
        viewCard6Marginwoman.topMargin = (int) (cardHeight * 14 / cardScale);
        viewCard6Marginwoman.leftMargin =(int) (cardHeight * 80 / cardScale);
        
        // ivMyCard7 receives only the card size; its position is not set here.
        FrameLayout.LayoutParams IV7Fld = (FrameLayout.LayoutParams) findViewById(R.id.ivMyCard7).getLayoutParams();
        IV7Fld.width = cardWidth;
        IV7Fld.height = cardHeight;


        // Center tag is 144:100 wide, with a bottom margin of 15/100 of its height. For example, a
        // height of 200 gives width 288 and margin 30.
        int imgValue = CommonUtils.scaleWidth(100);
        FrameLayout.LayoutParams paramsImage6 = (FrameLayout.LayoutParams) findViewById(R.id.ivCenterGameTag).getLayoutParams();
        paramsImage6.height = imgValue ; 
        paramsImage6.width = imgValue*144/100; 
        paramsImage6.bottomMargin = imgValue*15/100; 
        // The tag is made visible on every call, and its image is chosen from centerGameTagImages
        // by the current game mode index.
        findViewById(R.id.ivCenterGameTag).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.ivCenterGameTag)).setImageResource(centerGameTagImages[GamePreferences.getGameModes()]);
        
       
        setupSettings();
        
        // btnTakeCard has LinearLayout params and a 95:40 width, with a bottom gap of 5/40 of its
        // height. For example, 80 tall gives 190 wide and a gap of 10.
        int btntakecard = CommonUtils.scaleWidth(40);
        LinearLayout.LayoutParams paramsBTN8 = (LinearLayout.LayoutParams) findViewById(R.id.btnTakeCard).getLayoutParams();
        paramsBTN8.height = btntakecard ; 
        paramsBTN8.width = btntakecard*95/40; 
        paramsBTN8.bottomMargin = btntakecard*5/40; 
        
        // The container's bottom margin is a fixed scaled 20, independent of the button size. The
        // description text then gets a pixel text size and padding of 10 on both sides, 2 on top
        // and 4 at the bottom.
        FrameLayout.LayoutParams paramsLip9 = (FrameLayout.LayoutParams) findViewById(R.id.linTakeCard).getLayoutParams();
        paramsLip9.bottomMargin = CommonUtils.scaleWidth(20); 
        ((TextView) findViewById(R.id.tvTakeCardDesc)).setTextSize(0, CommonUtils.scaleWidth(10)); 
        ((TextView) findViewById(R.id.tvTakeCardDesc)).setTypeface(GamePreferences.appTypeface);
        ((TextView) findViewById(R.id.tvTakeCardDesc)).setPadding(CommonUtils.scaleWidth(10), CommonUtils.scaleWidth(2), CommonUtils.scaleWidth(10), CommonUtils.scaleWidth(4));
                    
        
        
        //store card
        int storecard = CommonUtils.scaleWidth(80);
        // btnStoreCard is 55:80, taller than it is wide, and placed 175/80 of its height from the
        // left and half its height from the top. For example, 160 tall gives width 110, left
        // margin 350 and top margin 80.
        FrameLayout.LayoutParams paramsBTN10 = (FrameLayout.LayoutParams) findViewById(R.id.btnStoreCard).getLayoutParams();
        paramsBTN10.width = storecard *55/80; 
        paramsBTN10.height = storecard ; 
        paramsBTN10.leftMargin = storecard*175/80; 
        paramsBTN10.topMargin = storecard*40/80; 
       
        
        
    }
}
