/*
 * Runs the game table screen. When the activity returns it rebuilds the table, it builds face-down
 * cards for the deck stack, and it animates a card flipping face up as it moves from the store
 * button into the hand. It also renders signed numbers as bitmaps from digit images and shows past
 * tricks in a swipeable dialog. The static seat numbers key both the shared players map and the
 * six history card slots, so a seat number doubles as a slot index. The history adapter fills its
 * pages from historyCenterCards, and its page listener writes the trick label and the winner or
 * loser message from that same list.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

import app.player.CardView;
import app.player.PlayerInfo;
import app.player.RoundResult;

import app.popup.AlertPopupDialog;
import app.popup.FreeCoinDialog2;
import app.popup.NativeAdDialog;

import handler.GameHandler;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.MyImageView;

public class Playing extends Activity {

    public static GameHandler adManager;
    static CommonUtils helper = new CommonUtils();
    /**
     * These seat numbers are shared by players, the RoundResult card maps and the history slot
     * array; the history page also uses PHASE_OVER as a sixth seat, slot 5.
     */
    public static int seatSelf = 0;
    public static int seatLeft = 1;
    public static int seatTop = 2;
    public static int seatRight = 3;
    public static int seatTopRight = 4;
    public static int PHASE_OVER = 5;
    public static long startTime, endTime;
    public static int[] cardSpriteIds;
    /**
     * Keyed by seat number: the seatSelf entry supplies the coin display on resume, and other
     * seats supply the names in the trick messages.
     */
    public static HashMap<Integer, PlayerInfo> players = new HashMap<>();
    public int cardWidth;
    public int cardHeight;
    /**
     * A symbol's position in this array is its index into whichever digit drawable array
     * createNumberBitmap picks, so both drawable arrays must hold their sixteen images in this
     * same order.
     */
    public static char[] digitChars =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'L', 'C', '.', '-', '+'};
    private final int playerCount;
    int tiltAngle;
    ArrayList<String> cardNames2;
    TextView bidText;
    TextView cardCountView4;
    TextView cardCountView5;
    TextView cardCountView6;
    FreeCoinDialog2 freeCoinDialog;
    TextView tvTitle;
    /**
     * Holds one RoundResult per past trick and is read by both the history adapter and its page
     * listener.
     */
    ArrayList<RoundResult> historyCenterCards;
    TextView messageText;
    TextView leftScoreLabel;
    NativeAdDialog nativeAdDialog;

    private ArrayList<String> cardNames;
    private boolean isActive;
    int currentRound;
    private Timer autoPlayTimer;
    float cardScale2;
    ArrayList<String> bottomLeftCards;

    @Override
    protected void onResume() {
        // When restartIfProcessChanged reports true, the method returns before super.onResume and
        // none of the setup below runs.
        if (restartIfProcessChanged()) return;
        super.onResume();
        System.gc();
        // The static context holders are pointed at this activity on every resume, so code using
        // CommonUtils reaches the current screen.
        CommonUtils.appContext = this;
        CommonUtils.currentActivity = this;

        toggleAds(false);
        hideSystemUi();

        // Both table buttons are made clickable again each time the screen comes back.
        findViewById(R.id.btnTakeCard).setClickable(true);

        findViewById(R.id.btn_leaveTable).setClickable(true);


        applyThemeResources();

        // This is a one-shot flag: it is cleared before the popup is built, so the out-of-coins
        // dialog shows once each time the flag is set, not on every resume.
        if (helper.enabled) {
            helper.enabled = false;
            new AlertPopupDialog(this, "Out of Coins", "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);

        }
        setPlayerAvatar((MyImageView) findViewById(R.id.ivUserImg1), (TextView) findViewById(R.id.tvUserName1));


        // The seatSelf coins are updated from the stored timestamp before the label is formatted,
        // so the label shows the updated balance.
        players.get(seatSelf).updateCoins(GamePreferences.getTimestamp());
        ((TextView) findViewById(R.id.tvUserCoin1)).setText(CommonUtils.formatCompactNumber(players.get(seatSelf).getCoins()));

        // This runs only while the hand still holds cards and a handler exists. The relayout is
        // posted 1000 ms later instead of running inline, so it happens after onResume has
        // returned: card views are refreshed, rearranged from index 0 and the table resized.
        if (cardNames.size() > 0 && adManager != null) {

            adManager.postDelayed(new Runnable() {
                public void run() {

                    refreshCardViews();

                    rearrangeCards(0);
                    resizeTable();
                }
            }, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The free-coin countdown value is saved on every stop, and then the dialog is released if
        // one was created.
        GamePreferences.setFreeCoinTimer(FreeCoinDialog2.timerValue);
        if (freeCoinDialog != null) {
            freeCoinDialog.release();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus comes back on API 19 and later, because the window's system UI
        // flags can be reset while focus is away.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            // immersive sticky full screen
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Creates one face-down card for the deck stack in frmTemp and returns it even if layout
     * fails. The back image follows the stored card back style and becomes 0 when no style
     * matches.
     */
    public ImageView createBlindCard(int stackIndex) {
        int cardBackRes = GamePreferences.getCardBackStyle() == CommonUtils.cardBack1 ? R.drawable.blind_card1
                : GamePreferences.getCardBackStyle() == CommonUtils.cardBack2 ? R.drawable.blind_card2
                : GamePreferences.getCardBackStyle() == CommonUtils.cardBack3 ? R.drawable.blind_card3
                : GamePreferences.getCardBackStyle() == CommonUtils.cardBack4 ? R.drawable.blind_card4
                : GamePreferences.getCardBackStyle() == CommonUtils.cardBack5 ? R.drawable.blind_card5 : 0;
        ImageView view = new ImageView(this);
        try {
            // The size keeps a 58:76 ratio, so scaleWidth(76)=152 gives a 116 by 152 view. The top
            // margin moves toward zero as stackIndex grows, using integer division: 0 gives
            // scaleWidth(-10), 5 gives scaleWidth(-8) and 20 gives scaleWidth(0).
            int height = CommonUtils.scaleWidth(76);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(height * 58 / 76, height);
            // 17 is Gravity.CENTER, which centres the card in its parent.
            params.gravity = 17;
            params.topMargin = CommonUtils.scaleWidth(-(10 - stackIndex / 2));
            view.setLayoutParams(params);
            // The addView that follows inserts at child index 0, so each new card sits beneath the
            // cards added before it.
            view.setImageResource(cardBackRes);
            ((FrameLayout) findViewById(R.id.frmTemp)).addView(view, 0, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Plays a card's arrival from the store button. The card is attached to frmUserCards if it has
     * no parent, reset, and placed over the button at 0.775 scale. It is then flipped about its Y
     * axis, and listener.onComplete runs at the end.
     */
    void animateCardFromStore(final CardView card, final EvdaNex.OnCompleteListener listener) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        if (card.getParent() == null) {
            ((FrameLayout) findViewById(R.id.frmUserCards)).addView(card, params);
        }
        card.updateFace();
        card.resetState();
        card.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        findViewById(R.id.btnStoreCard).getLocationInWindow(location);
        // These offsets move the card left by 10% of its width and up by 11% of its height from
        // the button's position in the window.
        card.setX(location[0] - cardWidth * 0.1F);
        card.setY(location[1] - cardHeight * 0.11F);
        card.setAlpha(1.0F);
        card.setScaleX(0.775F);
        card.setScaleY(0.775F);
        card.bringToFront();
        // flipOut turns from -180 to -90 degrees, where the card is edge-on, and the face is
        // refreshed at that moment. flipIn then turns to 0 so the new face comes into view.
        ObjectAnimator flipOut = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{-180.0F, -90.0F})
                .setDuration(200L);
        ObjectAnimator flipIn = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{0.0F}).setDuration(200L);
        flipOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                card.updateFace();
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
        AnimatorSet set = new AnimatorSet();
        // setDuration on the set applies to every child, so each phase lasts 500 ms instead of the
        // 200 ms set above, about one second in all.
        set.setDuration(500L);
        set.play(flipOut).before(flipIn);
        // This fires once, after flipIn ends. Android also calls onAnimationEnd after a cancel, so
        // onComplete runs in that case too.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
        set.start();
    }

    // Builds a bitmap of the given text from digit images; a leading '-' selects the other digit set.
    public Bitmap createNumberBitmap(String text) {
        ArrayList<Bitmap> digitBitmaps = new ArrayList<>();
        int[] digitImages = smallDigitDrawables;
        // An empty string skips all drawing, and the method returns null.
        boolean empty = text.equals("");
        Bitmap bitmap = null;
        if (!empty) {
            char[] chars = text.toCharArray();
            int index = 0;
            // Only the first character picks the image set. The sign is still drawn as a symbol,
            // because '-' and '+' are both in digitChars.
            if (chars[0] == '-') {
                digitImages = largeDigitDrawables;
            } else if (chars[0] == '+') {
                digitImages = smallDigitDrawables;
            }
            // Each character is found by linear search in digitChars, and its image is decoded and
            // scaled to scaleWidth(12)*10/12 wide by scaleWidth(12) high.
            for (char ch : chars) {
                int digitIndex = -1;
                for (int k = 0; k < digitChars.length; k++) {
                    if (ch == digitChars[k]) {
                        digitIndex = k;
                        break;
                    }
                }
                digitBitmaps.add(scaleBitmap(BitmapFactory.decodeResource(getResources(), digitImages[digitIndex]),
                        CommonUtils.scaleWidth(12) * 10 / 12, CommonUtils.scaleWidth(12)));
            }
            // The width adds each image's width plus a scaleWidth(4) gap, with a gap after the
            // last image too. The height is the last image's height plus scaleWidth(15). For
            // example, with images 20 wide and scaleWidth(4)=8, "-12" gives 3*(20+8)=84 pixels.
            int width = 0;
            int height = 0;
            for (int k = 0; k < digitBitmaps.size(); k++) {
                width += digitBitmaps.get(k).getWidth() + CommonUtils.scaleWidth(4);
                height = digitBitmaps.get(k).getHeight() + CommonUtils.scaleWidth(15);
            }
            // Images are drawn left to right along the top edge, each step moving by the same
            // width plus gap used to size the canvas. If something fails, the error is logged and
            // the bitmap is left null or only partly drawn.
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                int x = 0;
                for (; index < digitBitmaps.size(); index++) {
                    canvas.drawBitmap(digitBitmaps.get(index), x, 0.0F, null);
                    x += digitBitmaps.get(index).getWidth() + CommonUtils.scaleWidth(4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Keeps the history dialog's trick label and message matched to the page being scrolled.
     */
    private class CardPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        Dialog dialog;

        public CardPageChangeListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // This is called again and again during a swipe. position counts from zero, so one is
            // added to show trick numbers from one, and the total is written separately into
            // tvNoTrick.
            leftScoreLabel.setText("Trick : " + String.valueOf(position + 1) + "/");

            // The result stays empty when there is no history, so neither message branch runs.
            String resultText = "";
            if (historyCenterCards.size() > 0) resultText = historyCenterCards.get(position).getResult();
            if (resultText.equals("Winner"))
                messageText.setText(getString(R.string.DiscardTrickMsg));
            // For a loser, the seat chooses the wording: seatSelf uses the "you" string, and any
            // other seat's name is looked up in players.
            if (resultText.equals("Looser") && historyCenterCards.size() > 0) {
                int looserIdx = historyCenterCards.get(position).getLoserSeat();
                if (looserIdx == seatSelf)
                    messageText.setText(getString(R.string.you) + " " + getString(R.string.got_thulla));
                else
                    messageText.setText(players.get(looserIdx).getName() + " " + getString(R.string.got_thulla));
            }
        }
    }

    /**
     * Supplies one inflated page per past trick. The page count comes from the list passed in,
     * while each page's contents are read from historyCenterCards.
     */
    private class CardPagerAdapter extends PagerAdapter {

        Dialog dialog;
        ArrayList<RoundResult> cards;
        private Context context;

        private CardPagerAdapter(Context context, ArrayList<RoundResult> cards, Dialog dialog) {
            this.context = context;
            this.cards = cards;
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // The page is inflated without attaching and then added by hand, so destroyItem
            // removes the same view that isViewFromObject compares as the key.
            ViewGroup page = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_cardhistory, viewGroup, false);
            viewGroup.addView(page);
            populateHistoryPage(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            viewGroup.removeView((View) obj);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and rebuilt whenever
         * notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object obj) {
            return -2;
        }

        /**
         * Sizes the page frame and the six card slots, then shows this trick's cards in the slots
         * that match their seats, each with a rotation for its seat.
         */
        private void populateHistoryPage(int historyIdx, ViewGroup viewGroup) {
            ImageView[] cardslots = new ImageView[6];

            // The frame keeps a 220:140 ratio and each slot below keeps 48:65. For example,
            // scaleWidth(65)=130 gives a 96 by 130 slot, with 30:65 side margins of 60.
            int dp1 = CommonUtils.scaleWidth(140);
            ((FrameLayout.LayoutParams) viewGroup.findViewById(R.id.frmHistoryItem).getLayoutParams()).width = ((dp1 * 220) / 140);
            ((FrameLayout.LayoutParams) viewGroup.findViewById(R.id.frmHistoryItem).getLayoutParams()).height = dp1;

            // Holder center cards

            int dp2 = CommonUtils.scaleWidth(65);
            cardslots[0] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser1ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[0].getLayoutParams()).width = ((dp2 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[0].getLayoutParams()).height = dp2;
            ((FrameLayout.LayoutParams) cardslots[0].getLayoutParams()).topMargin = CommonUtils.scaleWidth(30);

            int dp3 = CommonUtils.scaleWidth(65);
            cardslots[1] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser2ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[1].getLayoutParams()).width = ((dp3 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[1].getLayoutParams()).height = dp3;
            ((FrameLayout.LayoutParams) cardslots[1].getLayoutParams()).rightMargin = (dp3 * 30) / 65;
            ((FrameLayout.LayoutParams) cardslots[1].getLayoutParams()).topMargin = (dp3 * 15) / 65;

            int dp4 = CommonUtils.scaleWidth(65);
            cardslots[2] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser3ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[2].getLayoutParams()).width = ((dp4 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[2].getLayoutParams()).height = dp4;
            ((FrameLayout.LayoutParams) cardslots[2].getLayoutParams()).rightMargin = (dp4 * 30) / 65;
            // Slots 2 and 4 lose their bottom margin when the stored player count equals
            // CommonUtils.speedMedium, and in that case the seats for those slots also get a
            // different rotation below.
            if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
                ((FrameLayout.LayoutParams) cardslots[2].getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(0);
            else
                ((FrameLayout.LayoutParams) cardslots[2].getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(15);


            int dp5 = dp4;
            cardslots[3] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser4ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[3].getLayoutParams()).width = ((dp5 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[3].getLayoutParams()).height = dp5;
            ((FrameLayout.LayoutParams) cardslots[3].getLayoutParams()).bottomMargin = (dp5 * 30) / 65;

            int dp6 = dp4;
            cardslots[4] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser5ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[4].getLayoutParams()).width = ((dp6 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[4].getLayoutParams()).height = dp6;
            ((FrameLayout.LayoutParams) cardslots[4].getLayoutParams()).leftMargin = (dp6 * 30) / 65;
            if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
                ((FrameLayout.LayoutParams) cardslots[4].getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(0);
            else
                ((FrameLayout.LayoutParams) cardslots[4].getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(15);

            int dp7 = dp4;
            cardslots[5] = (ImageView) viewGroup.findViewById(R.id.HistoryIvUser6ThrownCenterCard);
            ((FrameLayout.LayoutParams) cardslots[5].getLayoutParams()).width = ((dp7 * 48) / 65);
            ((FrameLayout.LayoutParams) cardslots[5].getLayoutParams()).height = dp7;
            ((FrameLayout.LayoutParams) cardslots[5].getLayoutParams()).leftMargin = (dp7 * 30) / 65;
            ((FrameLayout.LayoutParams) cardslots[5].getLayoutParams()).topMargin = (dp7 * 15) / 65;

            ((TextView) dialog.findViewById(R.id.tvNoTrick)).setText(String.valueOf(getCount()));

            // tvNoTrick in the dialog is rewritten with getCount every time a page is built.
            RoundResult historyRound = historyCenterCards.get(historyIdx);

            // Copying into a LinkedHashMap keeps the order in which the round's map iterates. Each
            // key is a seat number used directly as the slot index, so seats must fall between 0
            // and 5.
            Map<Integer, CardView> historyMap = new LinkedHashMap<>();
            historyMap.putAll(historyRound.getCards());

            // Every slot is hidden first, so seats with no card in this trick stay empty.
            for (int k = 0; k < 6; k++) cardslots[k].setVisibility(View.INVISIBLE);

            for (Integer s : historyMap.keySet()) {
                String code = historyMap.get(s).getCardName();
                // The card name is turned into its position in the name list, and getCardValue
                // turns that position into a drawable.
                int idx = indexOfCardName(code);
                cardslots[s].setImageResource(getCardValue(idx));
                // Calling bringToFront on each card in turn draws later entries above earlier ones
                // where slots overlap.
                cardslots[s].bringToFront();
                cardslots[s].setVisibility(View.VISIBLE);

                // Rotation depends on the seat: seatSelf 180, seatLeft -115, seatRight 0 and
                // PHASE_OVER 130. seatTop and seatTopRight use -90 and 90 when the player count
                // equals speedMedium, and -65 and 65 otherwise.
                if (s == seatSelf) cardslots[s].setRotation(180.0f);
                else if (s == seatLeft) cardslots[s].setRotation(-115.0f);
                else if (s == seatTop) {
                    if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
                        cardslots[s].setRotation(-90.0f);
                    else
                        cardslots[s].setRotation(-65.0f);
                } else if (s == seatRight) cardslots[s].setRotation(0.0f);
                else if (s == seatTopRight) {
                    if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
                        cardslots[s].setRotation(90.0f);
                    else
                        cardslots[s].setRotation(65.0f);
                } else if (s == PHASE_OVER) cardslots[s].setRotation(130.0f);

            }
        }
    }
}
