/*
 * Drives one Bhabhi table screen. It animates a card from a seat's hand into that seat's slot in
 * the middle of the table, then looks at the cards in the middle to decide whether the trick is
 * collected, play passes to the next seat, or the next turn is played. At game end it records
 * rewards and fills the final standings dialog. Static seat ids are the keys of the shared players
 * and centerCards maps, so a thrown card leaves its seat's hand and is stored under the same id.
 * beginPlayLoop starts play after a delay, while grantRewards and showFinalStandings read the
 * finishing position and stored preferences.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.dialog.MiniGameDialog;
import app.game.GameHandler;
import app.player.CardView;
import app.player.PlayerInfo;
import app.popup.NativeAdDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.MyImageView;
import utility.SoundManager;

/**
 * Activity that hosts the game table; much of the game state sits in static fields, so every
 * instance shares it.
 */
public class Playing extends Activity {

    // =================================
    // Global Fields & Static Constants
    // =================================

    // Seat/player identifiers used throughout the UI/game logic.
    public static int seatSelf = 0;       // current human player
    /**
     * Each non-self seat id selects one of the ivUser2..6 thrown-center views and one of
     * cardCountView2..6 in animateThrownCard.
     */
    public static int seatLeft = 1;
    public static int seatTop = 2;
    public static int seatRight = 3;
    public static int seatTopRight = 4;
    public static int seatSixth = 5;
    
    public static int[] cardSpriteIds;
    // Card state
    public static HashMap<Integer, PlayerInfo> players = new HashMap<>();


    /**
     * beginPlayLoop posts its first move through this handler; when it is null, no move is
     * scheduled.
     */
    public static GameHandler adManager;

    public static GameHandler handler;


    /**
     * showFinalStandings uses this as the base amount shown beside each placed player, multiplied
     * by a factor for the place.
     */
    public static long startTime;
    public static long endTime;
    /**
     * Starts at -2; beginPlayLoop sets it to 8 before saving the game.
     */
    public static int gameState = -2;

    // Card count labels, one per seat
    TextView cardCountView1;
    TextView cardCountView2;
    TextView cardCountView3;
    TextView cardCountView4;
    TextView cardCountView5;
    TextView cardCountView6;

    // Final standings: amount labels
    TextView bottomRightLabel;
    TextView bottomLeftLabel;

    // Final standings: name labels
    TextView westLabel;
    TextView eastLabel;
    TextView northLabel;

    // Final standings: optional slots
    FrameLayout topFrame;
    FrameLayout leftFrame;
    FrameLayout rightFrame;

    // Final standings: avatars
    MyImageView avatarRight;
    MyImageView avatarTop;
    MyImageView avatarLeft;

    // Final standings: last place (avatar + name)
    MyImageView avatarBottom;
    TextView bhabhiNameView;
    TextView coinView1;

    // Cached measurements for card animations/layout
    public int cardWidth, cardHeight;
    float cardScale;
    /**
     * The ROTATION_X a thrown card ends at; for seatRight it is also the end angle of the flip.
     */
    int tiltAngle;

    // Bookkeeping for game flow
    public int[] cardOrder;
    double cardRatio;
    boolean busy;
    LinearLayout actionLayout;

    NativeAdDialog cardInfoView;
    /**
     * Final scale of every thrown card, whichever seat threw it.
     */
    float cardScale2;


    // Countdown / timers
    private CountDownTimer countdownTimer;
    private Timer autoPlayTimer;
 
    /**
     * Cards now in the middle, keyed by the seat that threw them; a second throw by the same seat
     * replaces that seat's entry.
     */
    Map<Integer, CardView> centerCards;
    /**
     * Final standings dialog; the speedMedium layout looks up its crown images through it, so it
     * must be set before showFinalStandings runs.
     */
    Dialog activeDialog;
    /**
     * showFinalStandings reads this as the finishing order of seat ids: index 0 is first place and
     * the last element goes in the bottom slot.
     */
    ArrayList<Integer> bidValues;

    /**
     * Holds the number of achievement and quest entries built by the last grantRewards call.
     */
    int selectedTotal;
    /**
     * beginPlayLoop appends 20 face-down cards from createBlindCard here.
     */
    ArrayList<ImageView> pendingCardViews;

    private final int maxPlayers;
    private final int playerCount;

    /**
     * The end handler of each thrown card compares these two; when they are equal the trick is
     * collected instead of passed on.
     */
    int currentTurn2;
    int endTurn;

    private ArrayList<String> textList;

   
    /**
     * Moves cardView from a seat's hand to that seat's center slot, then decides how play goes on.
     * The human seat's card flies from where it lies. Other seats' cards start small and half
     * faded at the avatar and flip face up on the way. The card leaves the hand and enters
     * centerCards when the animation starts, so the end handler already counts it.
     */
    private void animateThrownCard(final int seat, final CardView cardView) {

        // Example: slider 1.23 gives 615 ms; the int cast drops any fractional millisecond before
        // the value widens to long.
        final long thrownTime = (int) (GamePreferences.getSliderValue() * 500);


        // Removes any tint, so the thrown card shows its plain face.
        cardView.clearColorFilter();

        if(seat == seatSelf)
        {
            try {
                // The action row is hidden once the human throws.
                if (actionLayout.getVisibility() == View.VISIBLE)
                    actionLayout.setVisibility(View.GONE);

                cardView.invalidate();
                // Alpha and rotation are reset so the move starts from a plain, upright card;
                // bringToFront keeps it drawn above the other cards in its parent.
                cardView.setAlpha(1f);
                cardView.setRotation(0f);
                cardView.bringToFront();

                // User 1 thrown center card position
                ImageView userCard = findViewById(R.id.ivUser1ThrownCenterCard);
                final int[] userCardLocation = new int[2];
                // The window coordinates of the human's center slot become the X and Y targets
                // below.
                userCard.getLocationInWindow(userCardLocation);

                // Create Animators
                ObjectAnimator moveX = ObjectAnimator.ofFloat(cardView, View.X, userCardLocation[0]);
                ObjectAnimator moveY = ObjectAnimator.ofFloat(cardView, View.Y, userCardLocation[1]);

                ObjectAnimator rotate = ObjectAnimator.ofFloat(cardView, View.ROTATION, 0f);
                ObjectAnimator rotateX = ObjectAnimator.ofFloat(cardView, View.ROTATION_X, tiltAngle);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(cardView, View.SCALE_X, cardScale2);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, cardScale2);

                // All six properties animate together over thrownTime at a constant rate.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(moveX, moveY, rotate, rotateX, scaleX, scaleY);
                animatorSet.setDuration(thrownTime);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Lays out the rest of the hand again, passing 300 to rearrangeCards.
                        rearrangeCards(300);

                        // samesuit stays true only if every center card has the suit of the first
                        // card read from the map; specialCardExists is set when that first card
                        // matches the card built from "k-14".
                        boolean samesuit = true;
                        boolean specialCardExists = false;
                        CardView firstCard = null;

                        for (Integer key : centerCards.keySet()) {
                            CardView card2 = centerCards.get(key);

                            if (firstCard != null && !card2.getSuit().contentEquals(firstCard.getSuit())) {
                                samesuit = false;
                            }

                            if (firstCard == null) {
                                firstCard = card2;
                            }

                            if (firstCard.matches(createCard("k-14"))) {
                                specialCardExists = true;
                            }
                        }

                        // The winning card is highlighted before the turn decision, whichever
                        // branch follows.
                        highlightWinningCard();

                        if (samesuit || specialCardExists) {
                            // Inside this branch the test comes down to currentTurn2 == endTurn.
                            // When they are equal, the trick is collected; otherwise the seat
                            // after currentTurn2 is found and the turn is reported done. Example:
                            // all center cards hearts and currentTurn2 equal to endTurn leads to
                            // collectTrick.
                            if ((samesuit && currentTurn2 == endTurn) || (specialCardExists && currentTurn2 == endTurn)) {
                                collectTrick();
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else {
                            // A card of another suit, with no special first card, sends play
                            // straight to the next turn.
                            playNextTurn();
                        }

                        // Runs after removeCard in onAnimationStart, so the label shows the hand
                        // size after the throw.
                        cardCountView1.setText("" + players.get(seat).getCards().size());
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        cardView.setVisibility(View.VISIBLE);
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.cardThrowSound);
                        // The card leaves the hand and joins centerCards as soon as motion starts,
                        // so the end handler counts it.
                        removeCard(cardView, players.get(seat).getCards());
                        centerCards.put(seat, cardView);
                        Log.d("ChooseWinLogic", "drawCenterFourCard: " + centerCards.toString());
                    }
                });
                animatorSet.start();
            } catch (Exception e) {
                // If anything before start throws, the exception is printed and no animation or
                // turn decision runs for this card.
                e.printStackTrace();
            }
        }
        else
        {
            // seat must be one of the five non-self seats; any other value leaves this null, and
            // getLocationInWindow below would throw.
            ImageView playerCenterCard = null;

            if (seat == seatLeft)
                playerCenterCard = (ImageView) findViewById(R.id.ivUser2ThrownCenterCard);
            else if (seat == seatTop)
                playerCenterCard = (ImageView) findViewById(R.id.ivUser3ThrownCenterCard);
            else if (seat == seatRight)
                playerCenterCard = (ImageView) findViewById(R.id.ivUser4ThrownCenterCard);
            else if (seat == seatTopRight)
                playerCenterCard = (ImageView) findViewById(R.id.ivUser5ThrownCenterCard);
            else if (seat == seatSixth)
                playerCenterCard = (ImageView) findViewById(R.id.ivUser6ThrownCenterCard);

            int[] avatarLocation = new int[2];
            // The card starts at this seat's avatar, shifted up and left by a quarter of the
            // card's width and height.
            players.get(seat).getAvatar().getLocationInWindow(avatarLocation);

            // ✅ Animate center card near the avatar first
            cardView.setX(avatarLocation[0] - cardWidth / 4f);
            cardView.setY(avatarLocation[1] - cardHeight / 4f);
            // It starts at half size, half faded and face down; the move below grows it to
            // cardScale2 and full alpha.
            cardView.setScaleX(0.5f);
            cardView.setScaleY(0.5f);
            cardView.setAlpha(0.5f);
            cardView.invalidate();
            cardView.setVisibility(View.VISIBLE);
            cardView.showBack();
            cardView.bringToFront();
            // The flip turns about X for seatRight and about Y for the other seats, first from 0
            // to -90, where the card is edge-on.
            ObjectAnimator rotateAnim1 = ObjectAnimator.ofFloat(cardView, seat == seatRight ? View.ROTATION_X : View.ROTATION_Y, 0f, -90f);
            // The second half starts at 90 so the new face turns in from edge-on; it ends at
            // tiltAngle for seatRight and flat for the others.
            ObjectAnimator rotateAnim2 = ObjectAnimator.ofFloat(cardView, seat == seatRight ? View.ROTATION_X : View.ROTATION_Y, 90f, seat == seatRight ? tiltAngle : 0f);

            // Reveal the card face halfway through the flip
            rotateAnim1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The face is swapped while the card is edge-on, so the change can't be seen.
                    cardView.showFront();
                }
            });
            AnimatorSet flipAnimSet = new AnimatorSet();
            flipAnimSet.playSequentially(rotateAnim1, rotateAnim2);
            flipAnimSet.setInterpolator(new LinearInterpolator());
            // AnimatorSet.setDuration applies to each child, so each half lasts thrownTime / 2.5.
            // Example: 600 ms gives 240 ms per half, a 480 ms flip inside the 600 ms move.
            flipAnimSet.setDuration((long) (thrownTime / 2.5f));

            int[] centerCardLocation = new int[2];

            // Window coordinates of this seat's center slot, used as the move target.
            playerCenterCard.getLocationInWindow(centerCardLocation);

            // ✅ Create animators for smooth movement
            ObjectAnimator moveX = ObjectAnimator.ofFloat(cardView, View.X, centerCardLocation[0]);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(cardView, View.Y, centerCardLocation[1]);

            ObjectAnimator rotate = ObjectAnimator.ofFloat(cardView, View.ROTATION, 0f); // Keep flat
            ObjectAnimator rotateX = ObjectAnimator.ofFloat(cardView, View.ROTATION_X, tiltAngle); // Tilt
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(cardView, View.SCALE_X, cardScale2); // Final size
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, cardScale2); // Final size
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(cardView, View.ALPHA, 1f);
            // ✅ Combine all animations
            AnimatorSet animatorSet = new AnimatorSet();
            // Move, scale, tilt and fade run together for thrownTime.
            animatorSet.playTogether(moveX, moveY, rotate, rotateX, scaleX, scaleY, fadeIn);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.setDuration(thrownTime);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    TextView countView = null;
                    boolean samesuit = true;
                    boolean specialCardExists = false;

                    CardView card = null;

                    // Same suit and special-card scan as the human branch: card is the first entry
                    // read, and every later entry is compared with it.
                    for (Integer key : centerCards.keySet()) {

                        CardView card2 = centerCards.get(key);

                        if (card != null && (!card2.getSuit().contentEquals(card.getSuit()))) {
                            samesuit = false;
                        }
                        if (card == null)
                            card = card2;

                        if (card.matches(createCard("k-14"))) {
                            specialCardExists = true;
                        }
                    }
                    highlightWinningCard();
                    if (samesuit || specialCardExists) {
                        // The trick is collected when currentTurn2 == endTurn; otherwise play
                        // moves to the next seat and the turn is reported done.
                        if ((samesuit && currentTurn2 == endTurn) || (specialCardExists && currentTurn2 == endTurn)) {
                            collectTrick();
                        } else {
                            findNextSeat(currentTurn2);
                            sendTurnDone();
                        }
                    } else {
                        playNextTurn();
                    }


                    // Picks the count label for the seat, matching the center-slot choice above.
                    if (seat == seatLeft)
                        countView = cardCountView2;
                    else if (seat == seatTop)
                        countView = cardCountView3;
                    else if (seat == seatRight)
                        countView = cardCountView4;
                    else if (seat == seatTopRight)
                        countView = cardCountView5;
                    else if (seat == seatSixth)
                        countView = cardCountView6;
                    // Shows the hand size after removeCard ran in onAnimationStart.
                    countView.setText("" + players.get(seat).getCards().size());

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    cardView.setVisibility(View.VISIBLE);
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.cardThrowSound);
                    removeCard(cardView, players.get(seat).getCards());
                    centerCards.put(seat, cardView);
                    Log.d("ChooseWinLogic", "drawCenterFourCard: " + centerCards.toString());

                }
            });
            // Both sets start at once, so the flip plays during the first part of the move.
            animatorSet.start();
            flipAnimSet.start();
        }

    }

    /**
     * Pays end-of-game rewards for finishing position winnerIndex, where 0 is best. It also
     * advances counters, gathers the achievements and quests whose update calls report true, and
     * passes them to a new MiniGameDialog.
     */
    private void grantRewards(int winnerIndex) {

        // Reward multiplier depends on the player count and the finishing position
        int rewardMultiplier = 2;

        // speedTurbo and speedFast pay three places. Index 0 adds 0.2 to the stake with multiplier
        // 3, index 1 adds 0.1 and keeps the default 2, and index 2 adds 0.05 with multiplier 1.
        // Any other index gets 0 and no stake change.
        if(GamePreferences.getPlayerCount() == CommonUtils.speedTurbo || GamePreferences.getPlayerCount() == CommonUtils.speedFast )
        {
           if(winnerIndex ==2 )
           {
               GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.05F);
               rewardMultiplier = 1;

           }else if(winnerIndex ==1 )
           {
               GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.1F);
           }
           else if(winnerIndex ==0 )
           {
               GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.2F);
               rewardMultiplier = 3;
           }
           else
           {
               rewardMultiplier = 0;
           }

        }else
        if(GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
        {
            // speedMedium pays two places: index 0 gets +0.2 and 3, index 1 gets +0.1 and 1, and
            // any other index gets 0.
            if(winnerIndex ==1 )
            {
                GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.1F);
                rewardMultiplier = 1;
            }else if(winnerIndex ==0 )
            {
                GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.2F);
                rewardMultiplier = 3;
            }
            else
            {
                rewardMultiplier = 0;
            }

        }else
        if(GamePreferences.getPlayerCount() == CommonUtils.speedSlow)
        {
            // speedSlow pays +0.2 and multiplier 3 whatever winnerIndex is.
            GamePreferences.saveScoreAndPopup(GamePreferences.getStakeFloat()+0.2F);
            rewardMultiplier = 3;
        }
        else
        {
            // Any other player count leaves the stake alone and gives a zero reward.
            rewardMultiplier = 0;
        }

        // Example: multiplier 3 yields three times CommonUtils.winCoinUnit; multiplier 0 yields 0,
        // but the counters below still advance.
        long reward = CommonUtils.winCoinUnit * rewardMultiplier;

        // The reward is added to the value from getLastUpdateTime and stored through
        // setLastPopupTime.
        GamePreferences.setLastPopupTime(GamePreferences.getLastUpdateTime() + reward);


        // Each entry is a prefix plus a title: "a-" marks an achievement and "q-" a quest.
        // MiniGameDialog receives them in this order.
        ArrayList<String> Arr = new ArrayList<>();

        // Advances by one on every call, whatever the place.
        GamePreferences.setGwValue(GamePreferences.getGwValue()+1);

        // Keeps the largest single reward seen so far; a smaller reward leaves it unchanged.
        if(GamePreferences.getLastSavedTime() < reward) {
            GamePreferences.setLastSavedTime(reward);
        }

        // Each update call gets the old count plus one, and a title is added only when that call
        // returns true.
        if(GamePreferences.updateWelcomeAchievement(GamePreferences.getWelcomeAchievement()+1)) {
            Arr.add("a-" + "WELCOME TO BHABHI");
        }

        if(GamePreferences.updateThreeInRowAchievement(GamePreferences.getThreeInRowAchievement()+1)) {
            Arr.add("a-" + "WIN THREE GAMES IN ROW");
        }

        if(GamePreferences.updateFiveInRowAchievement(GamePreferences.getFiveInRowAchievement()+1)) {
            Arr.add("a-" + "WIN FIVE GAMES IN ROW");
        }

        if(GamePreferences.updateTenInRowAchievement(GamePreferences.getTenInRowAchievement()+1)) {
            Arr.add("a-" + "WIN TEN GAMES IN ROW");
        }

        // Only the branch for the current game mode advances its achievement and quest.
        if(GamePreferences.getGameModes() == CommonUtils.unitKilo) {
            if(GamePreferences.updateClassicWinAchievement(GamePreferences.getClassicWinAchievement()+1)) {
                Arr.add("a-" + "WIN GAME IN CLASSIC MODE");
            }
            if(GamePreferences.updateClassicWinQuest(GamePreferences.getClassicWinQuest()+1)) {
                Arr.add("q-" + "WIN GAME IN CLASSIC MODE");
            }
        }else
        if(GamePreferences.getGameModes() == CommonUtils.unitLakh)
        {
            if(GamePreferences.updateChallengeWinAchievement(GamePreferences.getChallengeWinAchievement()+1)) {
                Arr.add("a-" + "WIN GAME IN CHALLENGE MODE");
            }
            if(GamePreferences.updateChallengeWinQuest(GamePreferences.getChallengeWinQuest()+1)) {
                Arr.add("q-" + "WIN GAME IN CHALLENGE MODE");
            }
        }else
        if(GamePreferences.getGameModes() == CommonUtils.unitCrore)
        {
            if(GamePreferences.updateProWinAchievement(GamePreferences.getProWinAchievement()+1)) {
                Arr.add("a-" + "WIN GAME IN PRO MODE");
            }
            if(GamePreferences.updateProWinQuest(GamePreferences.getProWinQuest()+1)) {
                Arr.add("q-" + "WIN GAME IN PRO MODE");
            }
        }

        // Player-count achievements and quests follow the same pattern, one branch per count
        // constant.
        if(GamePreferences.getPlayerCount() == CommonUtils.speedSlow)
        {
            if(GamePreferences.updateThreePlayerAchievement(GamePreferences.getThreePlayerAchievement() + 1)){
               Arr.add("a-" + "3 PLAYER GAMES WON");
            }
            if(GamePreferences.updateThreePlayerQuest(GamePreferences.getThreePlayerQuest() + 1)){
                Arr.add("q-" + "3 PLAYER GAMES WON");
            }

        }else
        if(GamePreferences.getPlayerCount() == CommonUtils.speedMedium)
        {
            if(GamePreferences.updateFourPlayerAchievement(GamePreferences.getFourPlayerAchievement() + 1)){
                Arr.add("a-" + "4 PLAYER GAMES WON");
            }
            if(GamePreferences.updateFourPlayerQuest(GamePreferences.getFourPlayerQuest() + 1)){
                Arr.add("q-" + "4 PLAYER GAMES WON");
            }
        }
        else
        if(GamePreferences.getPlayerCount() == CommonUtils.speedFast)
        {
            if(GamePreferences.updateFivePlayerAchievement(GamePreferences.getFivePlayerAchievement() + 1)){
                Arr.add("a-" + "5 PLAYER GAMES WON");
            }
            if(GamePreferences.updateFivePlayerQuest(GamePreferences.getFivePlayerQuest() + 1)){
                Arr.add("q-" + "5 PLAYER GAMES WON");
            }
        }
        else
        if(GamePreferences.getPlayerCount() == CommonUtils.speedTurbo)
        {
            if(GamePreferences.updateSixPlayerAchievement(GamePreferences.getSixPlayerAchievement() + 1)){
                Arr.add("a-" + "6 PLAYER GAMES WON");
            }
            if(GamePreferences.updateSixPlayerQuest(GamePreferences.getSixPlayerQuest() + 1)){
                Arr.add("q-" + "6 PLAYER GAMES WON");
            }
        }

        // Unlike the calls above, this one passes the current value without adding one.
        if(GamePreferences.updateAllDailyQuests(GamePreferences.getAllDailyQuests())){
           Arr.add("q-" + "COMPLETE ALL THE DAILY QUEST");
        }

        // MiniGameDialog is constructed even when the list is empty.
        selectedTotal = Arr.size();

        new MiniGameDialog(this,Arr);

    }

    /**
     * Resets the card layout of every active seat; each id in activeSeats needs an entry in
     * players.
     */
    private void clearSeatHands() {
        for(int i = 0; i < activeSeats.size(); i++)
        {      
            players.get(activeSeats.get(i)).getCardLayout().reset();
        }
    }

    /**
     * Seats taking part in this game; beginPlayLoop rebuilds it through setupActiveSeats when it
     * is empty.
     */
    private ArrayList<Integer> activeSeats;
    private boolean isActive;

    /**
     * Marks the game as in play, saves it and prepares 20 face-down cards. After a delay scaled by
     * the slider, it picks a random active seat and passes the card on from it.
     */
    private void beginPlayLoop() {

        gameState = 8;

        // Runs after gameState is set to 8, so saveGame sees that value.
        saveGame();

        for(int i=0; i<20;i++)
            pendingCardViews.add(createBlindCard(i));

        try {
            if(adManager!=null) {
               
                // The delay is slider × 1000 ms; for example, slider 0.8 waits 800 ms.
                adManager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // activeSeats is refilled here if it became empty before the delayed task
                        // ran.
                        if (activeSeats.size() <= 0) {
                            activeSeats = new ArrayList<>();
                            setupActiveSeats();
                        }
                        final Random random = new Random();
                        // Draws a random position in activeSeats, and the seat id stored there
                        // becomes the starting point for passCardToNextPlayer.
                        final int rNum = random.nextInt(activeSeats.size() - 1);
                        int pos = activeSeats.get(rNum);
                        passCardToNextPlayer(pos);

                    }
                }, (long) (GamePreferences.getSliderValue() * 1000));

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the final standings from bidValues. For each paid place and for last place, the human
     * seat gets its avatar style and the default table name, while other seats go through
     * bindPlayerSlot with their index. Amounts are startTime times a factor that depends on place
     * and player count.
     */
    private void showFinalStandings() {

        // All three optional slots are shown first; the speedMedium and speedSlow branches then
        // hide the ones they don't use.
        topFrame.setVisibility(View.VISIBLE);
        leftFrame.setVisibility(View.VISIBLE);
        rightFrame.setVisibility(View.VISIBLE);

        if (GamePreferences.getPlayerCount() == CommonUtils.speedTurbo) {

            // speedTurbo pays 3×, 2× and 1× startTime; for example, 1000 gives 3000, 2000 and 1000
            // before compact formatting.
            final String first = CommonUtils.formatCompactNumber(startTime * 3);
            final String second = CommonUtils.formatCompactNumber(startTime * 2);
            final String third = CommonUtils.formatCompactNumber(startTime);


            // bidValues needs at least three entries here, or get(2) throws.
            if (bidValues.get(0) == seatSelf) {
                applyImageStyle(avatarLeft);
                northLabel.setText(GamePreferences.getDefaultTableName());
                coinView1.setText(first);
            }
            else {
                bindPlayerSlot(0, avatarLeft, northLabel, coinView1, first);
            }

            if (bidValues.get(1) == seatSelf) {
                applyImageStyle(avatarTop);
                eastLabel.setText(GamePreferences.getDefaultTableName());
                bottomLeftLabel.setText(second);

            } else {
                bindPlayerSlot(1, avatarTop, eastLabel, bottomLeftLabel, second);
            }

            if (bidValues.get(2) == seatSelf) {
                applyImageStyle(avatarRight);
                westLabel.setText(GamePreferences.getDefaultTableName());
                bottomRightLabel.setText(third);
            } else {
                bindPlayerSlot(2, avatarRight, westLabel, bottomRightLabel, third);
            }

            // The last finisher goes in the bottom slot with no amount, so null is passed for its
            // amount label.
            if (bidValues.get(bidValues.size() -1) == seatSelf) {

                applyImageStyle(avatarBottom);
                bhabhiNameView.setText(GamePreferences.getDefaultTableName());
                
            } else
            {
                bindPlayerSlot(bidValues.size() - 1, avatarBottom, bhabhiNameView, null, "");

            }
        }else if (GamePreferences.getPlayerCount() == CommonUtils.speedFast) {

            // speedFast uses 2.5× and 1.5×, and the long cast truncates: startTime 1001 gives 2502
            // and 1501.
            final String first = CommonUtils.formatCompactNumber((long) (startTime * 2.5));
            final String second = CommonUtils.formatCompactNumber((long) (startTime * 1.5));
            final String third = CommonUtils.formatCompactNumber(startTime);


            if (bidValues.get(0) == seatSelf) {
                applyImageStyle(avatarLeft);
                northLabel.setText(GamePreferences.getDefaultTableName());
                coinView1.setText(first);
            }
            else {
                bindPlayerSlot(0, avatarLeft, northLabel, coinView1, first);
            }

            if (bidValues.get(1) == seatSelf) {
                applyImageStyle(avatarTop);
                eastLabel.setText(GamePreferences.getDefaultTableName());
                bottomLeftLabel.setText(second);

            } else {
                bindPlayerSlot(1, avatarTop, eastLabel, bottomLeftLabel, second);

            }

            if (bidValues.get(2) == seatSelf) {
                applyImageStyle(avatarRight);
                westLabel.setText(GamePreferences.getDefaultTableName());
                bottomRightLabel.setText(third);
            } else {
                bindPlayerSlot(2, avatarRight, westLabel, bottomRightLabel, third);
            }

            if (bidValues.get(bidValues.size() -1) == seatSelf) {

                applyImageStyle(avatarBottom);
                bhabhiNameView.setText(GamePreferences.getDefaultTableName());
                
            } else
            {
                bindPlayerSlot(bidValues.size() - 1, avatarBottom, bhabhiNameView, null, "");

            }

        }else if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {

            // speedMedium hides the top slot and puts first and second place in the avatarTop and
            // avatarRight slots.
            topFrame.setVisibility(View.GONE);

            // Two paid places, at 3× and 1× startTime.
            final String first = CommonUtils.formatCompactNumber(startTime * 3);
            final String second = CommonUtils.formatCompactNumber(startTime);


            // The crown image is set in both branches, so who finished first doesn't matter here;
            // only activeDialog being set does.
            if (bidValues.get(0) == seatSelf) {
               
                ((ImageView) activeDialog.findViewById(R.id.frmCrown2)).setImageDrawable(getResources().getDrawable(R.drawable.img_1stwin));

                applyImageStyle(avatarTop);
                eastLabel.setText(GamePreferences.getDefaultTableName());
                bottomLeftLabel.setText(first);
               
            } else {
                ((ImageView) activeDialog.findViewById(R.id.frmCrown2)).setImageDrawable(getResources().getDrawable(R.drawable.img_1stwin));

                bindPlayerSlot(0, avatarTop, eastLabel, bottomLeftLabel, first);
            }

            if (bidValues.get(1) == seatSelf) {
               
                ((ImageView) activeDialog.findViewById(R.id.frmCrown3)).setImageDrawable(getResources().getDrawable(R.drawable.img_2ndwin));

                applyImageStyle(avatarRight);
                westLabel.setText(GamePreferences.getDefaultTableName());
                bottomRightLabel.setText(second);
               
            } else {
                ((ImageView) activeDialog.findViewById(R.id.frmCrown3)).setImageDrawable(getResources().getDrawable(R.drawable.img_2ndwin));

                bindPlayerSlot(1, avatarRight, westLabel, bottomRightLabel, second);

            }

            if (bidValues.get(bidValues.size() -1) == seatSelf) {

                applyImageStyle(avatarBottom);
                bhabhiNameView.setText(GamePreferences.getDefaultTableName());
               
            } else
            {
                bindPlayerSlot(bidValues.size() - 1, avatarBottom, bhabhiNameView, null, "");

            }

        }else if (GamePreferences.getPlayerCount() == CommonUtils.speedSlow) {

            // speedSlow hides the left and right slots and shows only the winner and the last
            // finisher.
            leftFrame.setVisibility(View.GONE);
            rightFrame.setVisibility(View.GONE);

            // Only first place is paid, at 3× startTime.
            final String first = CommonUtils.formatCompactNumber(startTime * 3);

            if (bidValues.get(0) == seatSelf) {
                applyImageStyle(avatarLeft);
                northLabel.setText(GamePreferences.getDefaultTableName());
                coinView1.setText(first);
            }
            else {
                bindPlayerSlot(0, avatarLeft, northLabel, coinView1, first);
            }


            if (bidValues.get(bidValues.size() -1) == seatSelf) {

                applyImageStyle(avatarBottom);
                bhabhiNameView.setText(GamePreferences.getDefaultTableName());
                
            } else
            {
                bindPlayerSlot(bidValues.size() - 1, avatarBottom, bhabhiNameView, null, "");

            }
        }

        // Typefaces are applied to the name labels after every branch, including labels in slots
        // hidden above.
        bhabhiNameView.setTypeface(GamePreferences.appTypeface);
        northLabel.setTypeface(GamePreferences.appTypeface);
        eastLabel.setTypeface(GamePreferences.appTypeface);
        westLabel.setTypeface(GamePreferences.appTypeface);

    }

}
