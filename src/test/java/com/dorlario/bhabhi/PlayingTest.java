/*
 * Drives the game table end to end under Robolectric. Each test boots Splash, follows its started
 * intent into HomeScreenNew, picks a mode tile, a seat count and a boot slider position in
 * NewGame, then builds Playing from the intent NewGame starts. Card play is simulated by a loop
 * that taps a playable card whenever the self seat is to act, presses the right button of
 * one-button popups, and steps the main looper until a condition holds or a simulated time limit
 * passes. Tests read Playing's static players list and its instance fields directly, so the
 * statics are reset before every test.
 */
package com.dorlario.bhabhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import app.player.CardView;
import app.popup.AlertPopupDialog;
import app.player.RoundResult;
import app.popup.FreeCoinDialog2;
import utility.CommonUtils;
import utility.GamePreferences;

/** The game table: a whole game from HomeScreenNew's mode tile through NewGame to the score card. */
@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    /**
     * Indexed by seat count, so only indexes 3 to 6 hold radio button ids; the zeros fill indexes
     * 0 to 2, which no test passes.
     */
    private static final int[] SEAT_BUTTONS = {0, 0, 0, R.id.rb3Players, R.id.rb4Players, R.id.rb5Players, R.id.rb6Players};
    /**
     * Indexed by mode: 0 classic, 1 challenge, 2 pro, the same numbering that played and won use
     * to pick the per-mode counters.
     */
    private static final int[] TILES = {R.id.ffClassicMode, R.id.ffChallengeMode, R.id.ffProMode};

    private ActivityController<HomeScreenNew> homeController;
    private HomeScreenNew home;
    private ActivityController<Playing> table;
    private Playing p;

    /**
     * Captured when the test instance is built, so restoreFrameDelay can put back the value the
     * shadow had before resetStatics changed it.
     */
    private final Duration frameDelay = ShadowChoreographer.getFrameDelay();

    @After
    public void restoreFrameDelay() {
        ShadowChoreographer.setFrameDelay(frameDelay);
    }

    @Before
    public void resetStatics() {
        // These statics outlive a single activity, so each is set back to a fixed starting value;
        // otherwise one test's game state would leak into the next.
        HomeScreenNew.pendingReward = false;
        Playing.helper.enabled = false;
        Playing.adManager = null;
        Playing.handler = null;
        Playing.gameState = -2;
        FreeCoinDialog2.remainingSeconds = 0;
        // A fixed 100 ms choreographer frame keeps animation timing the same in every test's idle
        // steps.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    private static void idle(long ms) {
        // Runs every main-looper task that comes due within the given span of simulated time,
        // moving the clock forward by that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent next(Activity a) {
        // Pops the oldest intent the activity started, or null when none remain, so each call
        // consumes one intent.
        return shadowOf(a).getNextStartedActivity();
    }

    private void startHome() {
        // Follows the real launch path: the startup initializers, then Splash, then HomeScreenNew
        // built from the intent Splash starts after its four-second wait.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(4000);
        homeController = Robolectric.buildActivity(HomeScreenNew.class, next(splash)).setup();
        home = homeController.get();
        idle(1000);
        // Drains every intent HomeScreenNew started during its own setup, so a later next(home)
        // returns only the intent from the tapped tile.
        while (next(home) != null) {
        }
        // The saved value acts as the player's coin balance: later assertions compare it with the
        // self seat's coins and see it drop by the boot.
        GamePreferences.saveTimestamp(1_000_000);
        // Starts the speed at the small scale; tableButtonsOpenTheirScreens expects its first tap
        // to move it to full and the second to medium.
        GamePreferences.setSliderValue(CommonUtils.scaleSmall);
    }

    private Playing openTable(int mode, int seats, int bootIndex) {
        // The pause and resume cycle and the 1.1 s idle let the home screen finish its resume work
        // before the tile is tapped. mode indexes TILES, seats (3 to 6) indexes SEAT_BUTTONS, and
        // bootIndex is the SeekBar progress; a progress of 3 gives a start time of 500.
        homeController.pause().resume();
        idle(1100);
        home.findViewById(TILES[mode]).performClick();
        NewGame game = Robolectric.buildActivity(NewGame.class, next(home)).setup().get();
        game.findViewById(SEAT_BUTTONS[seats]).performClick();
        ((SeekBar) game.findViewById(R.id.bootseekcustom)).setProgress(bootIndex);
        // The idles let NewGame handle the slider change and then run its delayed start of
        // Playing; the assertion checks that the next intent targets Playing.
        idle(1100);
        game.findViewById(R.id.playcustomroom).performClick();
        idle(500);
        Intent start = next(game);
        assertEquals(Playing.class.getName(), start.getComponent().getClassName());
        return launch(start);
    }

    private Playing launch(Intent start) {
        // Keeps both the controller and the activity in fields, because the helpers read p and
        // some tests later pause or destroy the table.
        table = Robolectric.buildActivity(Playing.class, start).setup();
        p = table.get();
        return p;
    }

    private static List<CardView> hand(int seat) {
        // Playing.players holds six seats indexed by seat number; seats not in play keep empty
        // hands.
        return Playing.players.get(seat).getCards();
    }

    private static int cardsInHands() {
        int n = 0;
        // Sums all six seats, so a full deal totals 52 whatever the number of seats in play.
        for (int s = 0; s < 6; s++) n += hand(s).size();
        return n;
    }

    private static void tap(View card) {
        // Sends a down event and then an up event instead of calling performClick, so the card's
        // touch handling decides whether the play is accepted.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private boolean myTurn() {
        // The self seat may act only when the table is paused waiting on it, the turn is on that
        // seat and it still holds cards.
        return p.isPaused && p.currentTurn2 == Playing.seatSelf && !hand(Playing.seatSelf).isEmpty();
    }

    private String leadSuit() {
        // Returns null for an empty trick; otherwise the suit of the first card that centerCards
        // yields when iterated, which the tests treat as the lead card.
        return p.centerCards.isEmpty() ? null : p.centerCards.values().iterator().next().getSuit();
    }

    private boolean holds(String suit) {
        for (CardView c : hand(Playing.seatSelf)) if (c.getSuit().equals(suit)) return true;
        return false;
    }

    private boolean scoreCardShown() {
        return p.scoredialog != null && p.scoredialog.isShowing();
    }

    private boolean play(long ms, BooleanSupplier until) {
        // Same loop with a watcher that does nothing.
        return play(ms, until, () -> { });
    }

    private boolean play(long ms, BooleanSupplier until, Runnable watch) {
        // Uses the looper's simulated clock, so ms bounds game time rather than wall time; the
        // method returns false once that time passes without until holding.
        long end = SystemClock.uptimeMillis() + ms;
        while (!until.getAsBoolean()) {
            if (SystemClock.uptimeMillis() > end) return false;
            CardView playable = null;
            // Keeps the last clickable card, so the loop plays the rightmost card in hand order
            // that the table currently allows.
            for (CardView c : hand(Playing.seatSelf)) if (c.isClickable()) playable = c;
            Dialog d = ShadowDialog.getLatestDialog();
            // Playing takes priority. Otherwise a showing popup other than the score card, with
            // its left button gone and its right button visible, is a one-button prompt, and its
            // right button is pressed so play is not left waiting.
            if (myTurn() && playable != null) {
                tap(playable);
                // The watcher also runs right after the tap, so it sees the trick's effects before
                // any further tasks run.
                watch.run();
            } else if (d != null && d != p.scoredialog && d.isShowing() && d.findViewById(R.id.btnleft) != null
                    && d.findViewById(R.id.btnleft).getVisibility() == View.GONE && d.findViewById(R.id.btnRight).getVisibility() == View.VISIBLE) {
                d.findViewById(R.id.btnRight).performClick();
            }
            // When nothing is queued, the clock moves 100 ms so delayed work can come due;
            // otherwise only the next task runs, and until is checked again after each step.
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
                idle(100);
            } else {
                shadowOf(Looper.getMainLooper()).runToNextTask();
            }
            watch.run();
        }
        return true;
    }

    private boolean dealt() {
        // True once all 52 cards sit in hands, which is the state right after a full deal.
        return cardsInHands() == 52;
    }

    /** Job: NewGame's mode, players and boot reach the table. */
    @Test
    public void newGameChoicesSetTheTable() {
        startHome();
        openTable(2, 5, 3);
        // Pro mode with five seats and boot index 3 must reach the table as a start time of 500
        // and an end time of 2500.
        assertEquals(500, Playing.startTime);
        assertEquals(2500, Playing.endTime);
        // The center tag must show the pro mode image.
        assertEquals(R.drawable.img_pro, shadowOf(((ImageView) p.findViewById(R.id.ivCenterGameTag)).getDrawable()).getCreatedFromResId());
        // Counts the visible seat frames, which must be five for a five-seat table.
        int shown = 0;
        for (int id : new int[]{R.id.frmContainer1, R.id.frmContainer2, R.id.frmContainer3, R.id.frmContainer4, R.id.frmContainer5, R.id.frmContainer6}) {
            if (p.findViewById(id).getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(5, shown);
    }

    /** Job: the boot is taken from every seat, then 52 distinct cards are dealt to the active seats. */
    @Test
    public void bootIsTakenFromEverySeatThenCardsAreDealt() {
        startHome();
        openTable(1, 6, 1);
        // Coins are read straight after setup, before the boot is taken; after idle(1000) each of
        // the six seats must be 200 lower, the boot for index 1 in challenge mode.
        long[] before = new long[6];
        for (int s = 0; s < 6; s++) before[s] = Playing.players.get(s).getCoins();
        idle(1000);
        for (int s = 0; s < 6; s++) assertEquals(before[s] - 200, Playing.players.get(s).getCoins());
        // The stored balance follows the self seat: the 1,000,000 set in startHome, minus the 200
        // boot.
        assertEquals(1_000_000 - 200, GamePreferences.getTimestamp());
        assertTrue(play(15000, this::dealt));
        // A set of card names catches duplicates: 52 cards in hands with 52 distinct names means
        // each card was dealt exactly once.
        Set<String> names = new HashSet<>();
        for (int s = 0; s < 6; s++) {
            assertFalse(hand(s).isEmpty());
            for (CardView c : hand(s)) names.add(c.getCardName());
        }
        assertEquals(52, names.size());
    }

    /** Job: computer seats play in turn; the player may only play the lead suit while holding it. */
    @Test
    public void playerMustFollowTheLeadSuitWhileHoldingIt() {
        startHome();
        openTable(0, 3, 0);
        // Waits for a position where the rule matters: the self seat is to play on a started
        // trick, holds the lead suit and also holds another suit, so both a refused card and an
        // allowed card exist.
        BooleanSupplier mustFollow = () -> myTurn() && leadSuit() != null && holds(leadSuit()) && !allOfSuit(leadSuit());
        // Plays up to three games. When a game ends without such a position, Continue on the score
        // card deals the next game and the wait resumes.
        for (int g = 0; g < 3 && play(120000, () -> mustFollow.getAsBoolean() || scoreCardShown()) && scoreCardShown(); g++) {
            p.scoredialog.findViewById(R.id.btnContinue).performClick();
        }
        assertTrue(mustFollow.getAsBoolean());
        String lead = leadSuit();
        // The self seat has not yet played to this trick, so the trick size read next must be
        // unchanged after the refused tap.
        assertFalse(p.centerCards.containsKey(Playing.seatSelf));
        int played = p.centerCards.size();
        CardView off = null, follow = null;
        // Leaves the last lead-suit card in follow and the last card of another suit in off;
        // mustFollow guarantees that both exist.
        for (CardView c : hand(Playing.seatSelf)) {
            if (c.getSuit().equals(lead)) follow = c; else off = c;
        }
        // A tap on the off-suit card must be refused: the card stays in hand and the trick does
        // not grow.
        assertFalse(off.isClickable());
        tap(off);
        idle(100);
        assertTrue(hand(Playing.seatSelf).contains(off));
        assertEquals(played, p.centerCards.size());
        // The lead-suit card is accepted: it is stored in centerCards under the self seat and
        // leaves the hand.
        tap(follow);
        idle(100);
        assertEquals(follow, p.centerCards.get(Playing.seatSelf));
        assertFalse(hand(Playing.seatSelf).contains(follow));
    }

    private boolean allOfSuit(String suit) {
        // An empty hand also counts as all of the suit.
        for (CardView c : hand(Playing.seatSelf)) if (!c.getSuit().equals(suit)) return false;
        return true;
    }

    /** Job: a followed trick is discarded, a broken one (thulla) goes to the highest lead card; Take Cards takes a hand. */
    @Test
    public void trickIsDiscardedOrThePileIsTakenAndTakeCardsWorks() {
        startHome();
        openTable(2, 4, 2);
        // seen counts discarded tricks, tricks taken as a pile, and Take Cards uses. checked is
        // how many history entries the watcher has verified. Both are arrays so the lambdas can
        // change them.
        int[] seen = new int[3];
        int[] checked = {0};
        boolean[] effect = {false};
        ((ViewGroup) p.findViewById(R.id.frmParticalAnimation)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                effect[0] = true;
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        Runnable watch = () -> {
            // Checks each newly recorded trick once. The taker is the seat with the highest rank
            // in the lead suit; for lead-suit ranks 5 and 9 plus an off-suit 13, the taker is the
            // rank-9 seat and the trick is broken.
            while (checked[0] < p.historyCenterCards.size()) {
                RoundResult r = p.historyCenterCards.get(checked[0]++);
                Map<Integer, CardView> pile = r.getCards();
                String lead = pile.values().iterator().next().getSuit();
                boolean followed = true, ace = pile.values().iterator().next().getCardName().equals("k-14");
                int taker = -1, best = 0;
                for (Map.Entry<Integer, CardView> e : pile.entrySet()) {
                    followed &= e.getValue().getSuit().equals(lead);
                    if (e.getValue().getSuit().equals(lead) && e.getValue().getRank() > best) {
                        best = e.getValue().getRank();
                        taker = e.getKey();
                    }
                }
                // RoundResult's getCoins holds the taker's seat number.
                assertEquals(taker, r.getCoins());
                // A lead card named k-14 makes the trick count as followed even when other suits
                // were played.
                followed |= ace;
                // A followed trick is recorded as Winner and discarded, so no hand keeps its
                // cards. A broken one is recorded as Looser, and only the taker's hand must hold
                // every card of the pile.
                assertEquals(followed ? "Winner" : "Looser", r.getName());
                assertEquals(!followed, effect[0]);
                // The flag is cleared after each trick so the next trick is judged on its own
                // effect.
                effect[0] = false;
                for (int s = 0; s < 6; s++) {
                    for (CardView c : pile.values()) assertEquals(!followed && s == taker, hand(s).contains(c));
                }
                seen[followed ? 0 : 1]++;
            }
        };
        // Take Cards is tried only once: when the self seat is to lead a new trick and the action
        // layout holding the button is visible.
        BooleanSupplier takeOffered = () -> seen[2] == 0 && myTurn() && p.centerCards.isEmpty() && p.actionLayout.getVisibility() == View.VISIBLE;
        BooleanSupplier allSeen = () -> seen[0] > 0 && seen[1] > 0 && seen[2] > 0;
        // Plays up to three games and stops early once all three kinds of event have been seen.
        for (int game = 0; game < 3 && !allSeen.getAsBoolean(); game++) {
            // Each wait ends on all events seen, on the score card, or on a Take Cards chance. On
            // a Take Cards chance the button is used and the wait goes on within the same game.
            while (play(120000, () -> allSeen.getAsBoolean() || scoreCardShown() || takeOffered.getAsBoolean(), watch) && takeOffered.getAsBoolean()) {
                int from = -1;
                // Picks the first non-empty hand in this seat order; the assertions below expect
                // its cards to move into the self seat's hand.
                for (int s : new int[]{Playing.seatLeft, Playing.seatTop, Playing.seatRight, Playing.seatTopRight, Playing.seatSixth}) {
                    if (from < 0 && !hand(s).isEmpty()) from = s;
                }
                int mine = hand(Playing.seatSelf).size(), theirs = hand(from).size();
                p.findViewById(R.id.btnTakeCard).performClick();
                // The confirmation popup's right button carries out the take.
                ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
                idle(10);
                assertEquals(mine + theirs, hand(Playing.seatSelf).size());
                assertEquals(0, hand(from).size());
                seen[2]++;
                watch.run();
            }
            if (scoreCardShown()) p.scoredialog.findViewById(R.id.btnContinue).performClick();
            // The next game's history is checked from its first entry.
            checked[0] = 0;
        }
        assertTrue(seen[0] > 0);
        assertTrue(seen[1] > 0);
        assertTrue(seen[2] > 0);
    }

    private static int played(int mode) {
        // Maps the TILES mode index to that mode's played counter.
        return mode == 0 ? GamePreferences.getClassicPlayed() : mode == 1 ? GamePreferences.getChallengePlayed() : GamePreferences.getProPlayed();
    }

    private static int won(int mode) {
        // Maps the TILES mode index to that mode's won counter.
        return mode == 0 ? GamePreferences.getClassicWon() : mode == 1 ? GamePreferences.getChallengeWon() : GamePreferences.getProWon();
    }

    private static String nameOf(int seat) {
        // The score card shows the self seat under the saved table name, not under its player
        // name.
        return seat == Playing.seatSelf ? GamePreferences.getDefaultTableName() : Playing.players.get(seat).getName();
    }

    private String scoreText(int id) {
        return ((TextView) p.scoredialog.findViewById(id)).getText().toString();
    }

    /** Job: seats leave as their hands empty, the most cards loses, coins and rewards settle, the score card ranks; Continue deals again, Home leaves. */
    @Test
    public void wholeGamesSettleCoinsRewardsAndScoreCard() {
        startHome();
        // Each row holds a seat count and a mode; the row index doubles as the boot index, so the
        // four games also use different boots.
        int[][] tables = {{3, 0}, {4, 1}, {5, 2}, {6, 0}};
        // Multiples of the boot paid out by finishing place, indexed by seat count; places past
        // the end of a row get nothing. Each row sums to its seat count, so the whole pot of n
        // boots is paid: with 5 seats and a boot of 100, the pot of 500 pays 250, 150 and 100.
        double[][] payout = {{}, {}, {}, {3}, {3, 1}, {2.5, 1.5, 1}, {3, 2, 1}};
        // Boot multiples that the paid self seat's net result uses, as stored by
        // getLastUpdateTime; they differ from payout only at five seats.
        int[][] reward = {{}, {}, {}, {3}, {3, 1}, {3, 2, 1}, {3, 2, 1}};
        for (int k = 0; k < tables.length; k++) {
            int n = tables[k][0], mode = tables[k][1];
            openTable(mode, n, k);
            // startTime holds the boot chosen in NewGame.
            long boot = Playing.startTime;
            long[] coins = new long[6];
            // Coins are read before the boot is taken, so the expected coins below subtract it.
            for (int s = 0; s < 6; s++) coins[s] = Playing.players.get(s).getCoins();
            int playedBefore = played(mode), wonBefore = won(mode), wins = GamePreferences.getGwValue();
            int[] last = new int[6];
            // Records hand sizes only while some card is still in a hand, so last keeps each
            // seat's count from before the hands emptied at game end.
            assertTrue(play(600000, this::scoreCardShown, () -> {
                if (cardsInHands() > 0) for (int s = 0; s < 6; s++) last[s] = hand(s).size();
            }));
            // bidValues holds the finishing order as seat numbers, n distinct seats. Hand sizes
            // must not decrease along it, and the last seat still held cards when play stopped.
            List<Integer> order = new ArrayList<>(p.bidValues);
            assertEquals(n, new HashSet<>(order).size());
            assertEquals(n, order.size());
            for (int i = 1; i < n; i++) assertTrue(last[order.get(i - 1)] <= last[order.get(i)]);
            assertTrue(last[order.get(n - 1)] > 0);
            for (int i = 0; i < n; i++) {
                // A seat's final coins are its starting coins, minus the boot, plus its place's
                // share.
                long pay = i < payout[n].length ? (long) (boot * payout[n][i]) : 0;
                assertEquals(coins[order.get(i)] - boot + pay, Playing.players.get(order.get(i)).getCoins());
            }
            assertEquals(Playing.players.get(Playing.seatSelf).getCoins(), GamePreferences.getTimestamp());
            // The self seat's place decides whether it was paid, which drives the win counters and
            // the stored game result.
            int rank = order.indexOf(Playing.seatSelf);
            boolean paid = rank < payout[n].length;
            assertEquals(playedBefore + 1, played(mode));
            assertEquals(wins + (paid ? 1 : 0), GamePreferences.getGwValue());
            assertEquals(wonBefore + (paid ? 1 : 0), won(mode));
            // The stored result is minus the boot, plus boot times the reward multiple when the
            // self seat was paid.
            assertEquals(-boot + (paid ? boot * reward[n][rank] : 0), GamePreferences.getLastUpdateTime());
            // At four seats the winner's name and coins sit in the second score-card slot; at
            // other counts they sit in the first.
            assertEquals(nameOf(order.get(0)), scoreText(n == 4 ? R.id.ivNameWinner2 : R.id.ivNameWinner1));
            assertEquals(CommonUtils.formatCompactNumber((long) (boot * payout[n][0])), scoreText(n == 4 ? R.id.txtCoin2 : R.id.txtCoin1));
            // The Bhabhi slot names the last seat in the finishing order.
            assertEquals(nameOf(order.get(n - 1)), scoreText(R.id.ivNameBhabhi));
            // Every table except the last leaves through Home, which starts HomeScreenNew and
            // finishes Playing; the controller is destroyed before the next openTable. The last
            // table uses Continue, which deals again and takes a new boot from the balance.
            if (k < tables.length - 1) {
                p.scoredialog.findViewById(R.id.btnHome).performClick();
                assertEquals(HomeScreenNew.class.getName(), next(p).getComponent().getClassName());
                assertTrue(p.isFinishing());
                table.pause().stop().destroy();
            } else {
                long mine = GamePreferences.getTimestamp();
                p.scoredialog.findViewById(R.id.btnContinue).performClick();
                assertTrue(play(20000, this::dealt));
                assertEquals(mine - boot, GamePreferences.getTimestamp());
                assertFalse(scoreCardShown());
            }
        }
    }

    /** Job: the history button opens a pager over the played tricks, starting at the last one. */
    @Test
    public void historyDialogPagesThroughPlayedTricks() {
        startHome();
        openTable(0, 4, 0);
        // Tapping before any trick is played must leave the history button clickable.
        p.findViewById(R.id.btn_cardHistory).performClick();
        assertTrue(p.findViewById(R.id.btn_cardHistory).isClickable());
        assertTrue(play(120000, () -> p.historyCenterCards.size() >= 3 && myTurn()));
        int n = p.historyCenterCards.size();
        p.findViewById(R.id.btn_cardHistory).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Lets the dialog set up its pager before it is read.
        idle(10);
        ViewPager pager = d.findViewById(R.id.viewpagerHistory);
        assertEquals(n, pager.getAdapter().getCount());
        // The pager opens on the last trick, and the caption shows its number followed by a slash.
        assertEquals(n - 1, pager.getCurrentItem());
        assertEquals("Trick : " + n + "/", ((TextView) d.findViewById(R.id.tvTrick)).getText().toString());
        // Scrolling left moves the pager back one trick.
        d.findViewById(R.id.btnHistoryScrollLeft).performClick();
        idle(1000);
        assertEquals(n - 2, pager.getCurrentItem());
        RoundResult r = p.historyCenterCards.get(n - 2);
        // A discarded trick is captioned with DiscardTrickMsg. A taken trick shows the taker's
        // name, or the you string for the self seat, followed by got_thulla.
        String who = r.getName().equals("Winner") ? p.getString(R.string.DiscardTrickMsg)
                : (r.getCoins() == Playing.seatSelf ? p.getString(R.string.you) : Playing.players.get(r.getCoins()).getName()) + " " + p.getString(R.string.got_thulla);
        assertEquals(who, ((TextView) d.findViewById(R.id.tvWhoWinHand)).getText().toString());
        d.findViewById(R.id.btnCloseHistory).performClick();
        assertFalse(d.isShowing());
        // Closing the dialog must leave the history button clickable.
        assertTrue(p.findViewById(R.id.btn_cardHistory).isClickable());
    }

    /** Job: Save & Exit mid-game, then HomeScreenNew's Continue reopens the table with "RESUME" and play goes on. */
    @Test
    public void savedGameResumesFromHomeAndPlaysOn() {
        startHome();
        openTable(1, 4, 4);
        assertTrue(play(120000, () -> p.historyCenterCards.size() >= 2 && myTurn()));
        // Snapshots every seat's card names in hand order, so the resumed game can be compared
        // card by card.
        Map<Integer, List<String>> hands = new java.util.HashMap<>();
        for (int s = 0; s < 6; s++) {
            List<String> names = new ArrayList<>();
            for (CardView c : hand(s)) names.add(c.getCardName());
            hands.put(s, names);
        }
        int history = p.historyCenterCards.size();
        // Back opens the exit popup, and its right button saves the game and leaves.
        p.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertTrue(p.isFinishing());
        assertTrue(GamePreferences.hasSavedGame());
        table.pause().stop().destroy();
        // Zeroing these statics and clearing the players means the values checked after resuming
        // can only come from the saved game.
        Playing.startTime = 0;
        CommonUtils.lastUpdateMillis = 0;
        Playing.players.clear();
        homeController.pause().resume();
        idle(1100);
        // With a saved game, the tile opens a popup whose left button resumes; the resulting
        // intent must carry RESUME.
        home.findViewById(R.id.ffClassicMode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnleft).performClick();
        idle(3000);
        Intent resume = next(home);
        assertTrue(resume.getBooleanExtra("RESUME", false));
        launch(resume);
        idle(2100);
        // Boot index 4 comes back as 600 in both statics that were zeroed.
        assertEquals(600, Playing.startTime);
        assertEquals(600, CommonUtils.lastUpdateMillis);
        assertEquals(history, p.historyCenterCards.size());
        for (int s = 0; s < 6; s++) {
            List<String> names = new ArrayList<>();
            for (CardView c : hand(s)) names.add(c.getCardName());
            assertEquals(hands.get(s), names);
        }
        // Play must go on after resuming: a new trick gets recorded.
        assertTrue(play(60000, () -> p.historyCenterCards.size() > history));
    }

    /** Job: Back and the leave-table button ask; close (message 26) goes on with the game, Exit leaves without a saved game. */
    @Test
    public void backAsksToExitSaveOrGoOn() {
        startHome();
        openTable(0, 3, 0);
        assertTrue(play(60000, this::myTurn));
        // The leave-table button opens a popup, and its close button dismisses it.
        p.findViewById(R.id.btn_leaveTable).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        leave.findViewById(R.id.btnClose).performClick();
        p.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Back opens a popup showing all three buttons.
        for (int id : new int[]{R.id.btnleft, R.id.btnRight, R.id.btnClose}) assertEquals(View.VISIBLE, d.findViewById(id).getVisibility());
        int history = p.historyCenterCards.size();
        // Close keeps the game going, shown by a new trick being recorded afterwards.
        d.findViewById(R.id.btnClose).performClick();
        assertFalse(d.isShowing());
        assertTrue(play(60000, () -> p.historyCenterCards.size() > history));
        p.onBackPressed();
        // The left button exits without a saved game, and adManager stays null.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnleft).performClick();
        assertTrue(p.isFinishing());
        assertFalse(GamePreferences.hasSavedGame());
        assertTrue(Playing.adManager == null);
    }

    /** Job: the table buttons: speed cycles, theme/help/coin market/profile open, the magic coin credits its claim. */
    @Test
    public void tableButtonsOpenTheirScreens() {
        startHome();
        openTable(1, 3, 0);
        // The speed button moves from small to full, then from full to medium.
        p.findViewById(R.id.btn_speed).performClick();
        assertEquals(CommonUtils.scaleFull, GamePreferences.getSliderValue(), 0);
        p.findViewById(R.id.btn_speed).performClick();
        assertEquals(CommonUtils.scaleMedium, GamePreferences.getSliderValue(), 0);
        // Each button must start its own screen; the activity is not built, only the intent is
        // checked.
        int[] ids = {R.id.btn_cardTheme, R.id.btn_help, R.id.btn_Store, R.id.frmUserImage1};
        Class<?>[] screens = {ThemeSetting.class, Help.class, CoinMarket.class, UserProfile.class};
        for (int i = 0; i < ids.length; i++) {
            p.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next(p).getComponent().getClassName());
        }
        p.findViewById(R.id.frmUserImage1).performClick();
        // A profile opened from the table carries isFromPlay set to true.
        assertTrue(next(p).getBooleanExtra("isFromPlay", false));
        idle(3000);
        long coins = GamePreferences.getTimestamp();
        // The claim amount is the entry of chipDenominations at the saved coin bonus index.
        int bonus = CommonUtils.chipDenominations[GamePreferences.getCoinBonus()];
        p.findViewById(R.id.btnMagicCoin).performClick();
        // The magic coin opens the gameTable dialog; claiming closes it and adds the bonus to the
        // stored balance.
        assertTrue(p.gameTable.isShowing());
        p.gameTable.findViewById(R.id.btn_claim_1).performClick();
        idle(3000);
        assertFalse(p.gameTable.isShowing());
        assertEquals(coins + bonus, GamePreferences.getTimestamp());
    }

    /** Job: out of cards with the power, Draw Card takes one card from the waste pile and the round goes on. */
    @Test
    public void drawCardFromWastePileKeepsTheRoundGoing() {
        startHome();
        openTable(0, 3, 0);
        assertTrue(play(60000, this::myTurn));
        // Empties the hand and puts exactly one card in the waste pile, so the draw has a single
        // card to take.
        hand(Playing.seatSelf).clear();
        CardView waste = new CardView(p);
        waste.setCard("l-9");
        p.discardedCards.add(waste);
        // Creates the draw prompt directly instead of reaching it through play; its right button
        // draws from the waste pile.
        new AlertPopupDialog(p, "Draw Card", "", "Cancel ", "Draw Card", 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        idle(1500);
        assertEquals(1, hand(Playing.seatSelf).size());
        // The parent layout is enabled again, so the round can go on.
        assertTrue(p.findViewById(R.id.frmParentLayout).isEnabled());
    }

    /** Branch: a table reopened in a restarted process calls through onResume and returns to Splash. */
    @Test
    public void restartedProcessReturnsToSplash() {
        startHome();
        openTable(0, 3, 0);
        // A stored process id different from the current one makes the table's resume treat it as
        // a restarted process, so it starts Splash and finishes.
        GamePreferences.setPid(android.os.Process.myPid() + 1);
        table.pause().resume();
        assertEquals(Splash.class.getName(), next(p).getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    /** Rule: only the lead suit is playable while held; any card when void or when leading. */
    @Test
    public void followSuitRule() {
        startHome();
        openTable(0, 3, 0);
        // Waits for the deal so the self seat's hand exists before it is replaced.
        assertTrue(play(20000, this::dealt));
        List<CardView> mine = hand(Playing.seatSelf);
        // Replaces the hand with three known cards of three different suits.
        mine.clear();
        for (String name : new String[]{"l-9", "f-2", "k-3"}) {
            CardView c = new CardView(p);
            c.setCard(name);
            mine.add(c);
        }
        CardView lead = new CardView(p);
        lead.setCard("l-5");
        // With an empty trick the seat leads, so every card is playable.
        p.centerCards.clear();
        p.updatePlayableCards();
        for (CardView c : mine) assertTrue(c.isClickable());
        // With an l card leading, only the l card in hand is playable.
        p.centerCards.put(Playing.seatTop, lead);
        p.updatePlayableCards();
        assertTrue(mine.get(0).isClickable());
        assertFalse(mine.get(1).isClickable());
        assertFalse(mine.get(2).isClickable());
        // Once the only l card is gone, no lead-suit card is held, so every remaining card becomes
        // playable.
        mine.remove(0);
        p.updatePlayableCards();
        for (CardView c : mine) assertTrue(c.isClickable());
    }
}
