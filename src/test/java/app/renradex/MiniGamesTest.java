/*
 * Robolectric tests that open the Minigames hub the way a player reaches it: Splash, then the home
 * screen's intent, then a tap on the Mini Games tile, and play Hi-Lo, the scratch card and 7
 * up/down through their buttons. The hub, its controller and the seeded GamePreferences values are
 * shared state: openHub seeds coins, diamonds and counters before every test, and closeHub tears
 * the hub down after. The value written by saveTimestamp is what the hub shows as the coin
 * balance, and the tests read it back to check payouts. Helpers click, then idle the main looper,
 * so delayed game work has run before anything is asserted.
 */
package app.renradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;

import com.dorlario.bhabhi.CoinMarket;
import com.dorlario.bhabhi.DiamondMarket;
import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.Minigames;
import com.dorlario.bhabhi.R;
import com.dorlario.bhabhi.Splash;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.player.CardView;
import app.popup.PopUpCollectCoins;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.ScratchView;

/** The mini games reached from the home screen's Mini Games tile. */
@RunWith(RobolectricTestRunner.class)
public class MiniGamesTest {

    /**
     * The Minigames activity under test; openMinigames replaces it whenever the hub is reopened.
     */
    private Minigames hub;
    private HomeScreenNew home;
    /**
     * Kept so the hub's lifecycle can be driven down, both in closeHub and in the middle of a test
     * before reopening.
     */
    private ActivityController<Minigames> hubController;

    @Before
    public void openHub() {
        // Registers the androidx.startup provider so its initializers run before any activity is
        // built.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the main looper 4 s so work Splash posts has run before its started intent is
        // read on the next line.
        idle(4000);
        home = Robolectric.buildActivity(HomeScreenNew.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        idle(2000);
        // Seeds are written after the home screen is up and before the hub opens, so the hub reads
        // 1000 coins, one diamond, no open Hi-Lo round and both play counters at zero.
        GamePreferences.saveTimestamp(1000);
        GamePreferences.setDiamonds(1);
        GamePreferences.setHiloInProgress(false);
        GamePreferences.recordAchievement26Progress(0);
        GamePreferences.recordAchievement15Progress(0);
        openMinigames();
    }

    @After
    public void closeHub() {
        // Runs after every test, including one that already destroyed and reopened the hub,
        // because openMinigames stores the new controller.
        hubController.pause().stop().destroy();
    }

    private void openMinigames() {
        // Clears intents queued by earlier steps, so the intent read next comes from this tap.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.ffMiniGames).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Minigames.class.getName(), next.getComponent().getClassName());
        // setup() takes the hub through create, start and resume before any view is looked up.
        hubController = Robolectric.buildActivity(Minigames.class, next).setup();
        hub = hubController.get();
        idle(1000);
    }

    private static void idle(long ms) {
        // The paused main looper only runs tasks that fall due inside this window, and advances
        // the clock by the same amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Tests use the type of the fragment in fragment_container to tell which game screen is up.
     */
    private Fragment shown() {
        return hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(int id) {
        return ((TextView) hub.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // The 4 s idle lets the game's delayed steps finish before the caller asserts.
        hub.findViewById(id).performClick();
        idle(4000);
    }

    private String nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity; null means nothing was started.
        Intent i = shadowOf(hub).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Counters 26 and 15 are expected to move together, one step for each paid game.
     */
    private void assertPlayedOnce(int games) {
        assertEquals(games, GamePreferences.getAchievement26Count());
        assertEquals(games, GamePreferences.getAchievement15Count());
    }

    /** Job: the hub shows coins, diamonds and three tiles; without a diamond Hi-Lo and scratch offer DiamondMarket; close leaves and the hub opens again. */
    @Test
    public void hubShowsCountersAndOffersDiamondMarket() {
        assertTrue(shown() instanceof MiniGameFragment);
        assertEquals(CommonUtils.formatNumberWithGrouping(true, 1000), text(R.id.tvUserCoin));
        assertEquals(CommonUtils.formatNumberWithGrouping(true, 1), text(R.id.txt_d));
        for (int id : new int[]{R.id.btnHILOPlay, R.id.btnSCRATCHPlay, R.id.btn7UPDOWNPlay})
            assertEquals(View.VISIBLE, hub.findViewById(id).getVisibility());
        // Diamonds are cleared after the hub is open, so the next taps read the stored balance at
        // tap time.
        GamePreferences.setDiamonds(0);
        click(R.id.btnHILOPlay);
        assertEquals(DiamondMarket.class.getName(), nextStarted());
        click(R.id.btnSCRATCHPlay);
        assertEquals(DiamondMarket.class.getName(), nextStarted());
        // Being sent to DiamondMarket leaves the hub fragment in place, and no game opens.
        assertTrue(shown() instanceof MiniGameFragment);
        click(R.id.btnCloseMini);
        assertTrue(hub.isFinishing());
        // The finishing hub is destroyed here, so openMinigames can tap the home tile again; coins
        // are still 1000 because nothing was paid.
        hubController.pause().stop().destroy();
        openMinigames();
        assertTrue(shown() instanceof MiniGameFragment);
        assertEquals(CommonUtils.formatNumberWithGrouping(true, 1000), text(R.id.tvUserCoin));
    }

    /**
     * Reads the saved deck and the shown cards, skips deck cards whose rank ties the last shown
     * card, and returns the high or low button that makes the guess right or wrong as asked.
     * Example: last rank 5 and deck ranks 5, 9 give k = 1, 9 > 5, so right=true returns btn_high.
     * The deck must hold a card of a different rank.
     */
    private int guess(boolean right) {
        ArrayList<CardView> stack = GamePreferences.loadCardList(true, "distributeCards", hub);
        ArrayList<CardView> shownCards = GamePreferences.loadCardList(true, "Usercards", hub);
        int last = shownCards.get(shownCards.size() - 1).getRank();
        int k = 0;
        while (stack.get(k).getRank() == last) k++;
        return (stack.get(k).getRank() > last) == right ? R.id.btn_high : R.id.btn_low;
    }

    /** Job: Hi-Lo costs a diamond, a right guess pays the bet shown, a left round resumes free, a wrong guess ends it. */
    @Test
    public void hiloRoundPaysResumesAndEnds() {
        // Opening Hi-Lo spends the only diamond, marks a round in progress and counts one play.
        click(R.id.btnHILOPlay);
        assertTrue(shown() instanceof HiloFragment);
        assertEquals(0, GamePreferences.getDiamonds());
        assertTrue(GamePreferences.isHiloInProgress());
        assertPlayedOnce(1);

        // A right guess on the first bet pays 100, 1000 + 100 = 1100, and the bet display then
        // reads 500.
        click(guess(true));
        assertEquals(1000 + 100, GamePreferences.getTimestamp());
        assertEquals(CommonUtils.formatNumberWithGrouping(true, 1100), text(R.id.tvUserCoin));
        assertEquals(CommonUtils.formatNumberWithGrouping(true, 500), text(R.id.tvhighlocoins));

        // Leaving mid-round and tapping Hi-Lo again resumes the same round: no diamond is charged
        // and the bet shown is unchanged.
        click(R.id.btnCloseMini);
        assertTrue(shown() instanceof MiniGameFragment);
        click(R.id.btnHILOPlay);
        assertTrue(shown() instanceof HiloFragment);
        assertEquals(0, GamePreferences.getDiamonds());
        assertEquals(CommonUtils.formatNumberWithGrouping(true, 500), text(R.id.tvhighlocoins));

        // A wrong guess pays nothing, ends the round and shows the frm_stover panel.
        click(guess(false));
        assertEquals(1100, GamePreferences.getTimestamp());
        assertFalse(GamePreferences.isHiloInProgress());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.frm_stover).getVisibility());
        // Starting a new round with no diamonds sends the player to DiamondMarket instead.
        click(R.id.btn_start);
        assertEquals(DiamondMarket.class.getName(), nextStarted());
        click(R.id.btn_over);
        assertTrue(shown() instanceof MiniGameFragment);
        // Still one play: resuming the round did not count again.
        assertPlayedOnce(1);
    }

    /** Rule: at the top tier a right guess pays the 10,000 shown. */
    @Test
    public void hiloTopTierPaysTheBetShown() {
        // Sets betIndex straight on the fragment before guessing, to reach the last tier without
        // playing up to it.
        click(R.id.btnHILOPlay);
        ((HiloFragment) shown()).betIndex = 19;
        click(guess(true));
        assertEquals(1000 + 10000, GamePreferences.getTimestamp());
    }

    /**
     * Moves the first card whose low rank matches to index 0 of the game's deck; the rounds below
     * rely on the stack tap revealing that card. With no match the deck is left as it was.
     */
    private void topCard(RenraDexFragment game, int lowRank) {
        for (int i = 0; i < game.cards.size(); i++) {
            if (game.cards.get(i).getLowRank() == lowRank) {
                game.cards.add(0, game.cards.remove(i));
                return;
            }
        }
    }

    /** Job: 7 up/down takes the stake and pays x2 for A-6, x4 for 7, x2 for 8-K on the bet set, by the card's rank, counts toward the mini-game quest; too few coins opens CoinMarket. */
    @Test
    public void sevenUpDownPaysByRank() {
        click(R.id.btn7UPDOWNPlay);
        RenraDexFragment game = (RenraDexFragment) shown();
        // Seeds counter 26 before the rounds; the master count read next is the baseline the
        // finished quest adds one to.
        GamePreferences.recordAchievement26Progress(1);
        int allQuests = GamePreferences.getMasterAchievementCount();
        // Each row is {tap target, low rank put on top, stake, payout}. Tracing coins: 1000 → 1100
        // → 1400 → 1500 → 1400 (7 picked, a 6 drawn, nothing paid) → 2000 (bet raised to 200, a 7
        // pays 800).
        int[][] rounds = {{R.id.ivAto6, 1, 100, 200}, {R.id.iv7, 7, 100, 400}, {R.id.iv8toK, 13, 100, 200}, {R.id.iv7, 6, 100, 0}, {R.id.iv7, 7, 200, 800}};
        long coins = 1000;
        for (int[] r : rounds) {
            // A 200 stake is reached by pressing the plus button once before that round.
            if (r[2] == 200) click(R.id.btnPlus7UD);
            topCard(game, r[1]);
            click(r[0]);
            click(R.id.ivStack7UD);
            // Each round moves coins by payout minus stake.
            coins += r[3] - r[2];
            assertEquals(coins, GamePreferences.getTimestamp());
        }
        assertEquals(5, GamePreferences.getAchievement26Count());
        assertEquals(5, GamePreferences.getAchievement15Count());
        assertEquals(allQuests + 1, GamePreferences.getMasterAchievementCount());
        assertTrue(PopUpCollectCoins.dialog.isShowing());

        // 50 coins is below either stake, so the stack tap opens CoinMarket and leaves the balance
        // untouched.
        GamePreferences.saveTimestamp(50);
        click(R.id.iv7);
        click(R.id.ivStack7UD);
        assertEquals(CoinMarket.class.getName(), nextStarted());
        assertEquals(50, GamePreferences.getTimestamp());
    }

    /**
     * Sweeps the whole card: a down at the top-left, 20 left-to-right strokes through the middle
     * of 20 equal bands, then an up at the bottom-right. With h = 400 the strokes run at y = 10,
     * 30, … 390. All events share one timestamp.
     */
    private void scratch(ScratchView card) {
        long t = SystemClock.uptimeMillis();
        int w = card.getWidth(), h = card.getHeight();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int j = 0; j < 20; j++) {
            float y = h * (2 * j + 1) / 40f;
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w, h, 0));
    }

    /**
     * Returns the first cell whose prize matches the wanted kind, and throws AssertionError if
     * none does, so the test fails at once.
     */
    private ScratchCardFragment.ScratchCell cell(ScratchCardFragment game, boolean prize) {
        for (ScratchCardFragment.ScratchCell c : game.cells)
            if ((c.getPrize() > 0) == prize) return c;
        throw new AssertionError();
    }

    /** Job: a scratch card costs a diamond, 70% scratched reveals all, the prize is paid once, then Play again deals anew. */
    @Test
    public void scratchCardPaysPrizeOnceAndDealsAgain() {
        // Two diamonds pay for two cards, so the second deal can be checked before the balance
        // runs out.
        GamePreferences.setDiamonds(2);
        click(R.id.btnSCRATCHPlay);
        ScratchCardFragment game = (ScratchCardFragment) shown();
        // Play again stays hidden while a card is in play.
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.llPlayFor1).getVisibility());
        ScratchCardFragment.ScratchCell win = cell(game, true);
        // Scratching the winning cell past the threshold reveals every cell and pays its prize
        // once, spending one diamond.
        scratch(win.getView());
        idle(4000);
        for (ScratchCardFragment.ScratchCell c : game.cells) assertTrue(c.getView().isRevealed());
        assertEquals(1000 + win.getPrize(), GamePreferences.getTimestamp());
        assertEquals(1, GamePreferences.getDiamonds());
        assertTrue(PopUpCollectCoins.dialog.isShowing());
        // Scratching the same cell again pays nothing more.
        scratch(win.getView());
        idle(4000);
        assertEquals(1000 + win.getPrize(), GamePreferences.getTimestamp());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.llPlayFor1).getVisibility());

        // Play again deals a fresh card: the button hides and cells start unrevealed.
        click(R.id.llPlayFor1);
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.llPlayFor1).getVisibility());
        assertFalse(game.cells.get(0).getView().isRevealed());
        scratch(cell(game, false).getView());
        ViewGroup board = game.requireView().findViewById(R.id.frmParentLayout);
        // The loss image is read before idling, as the last child added to frmParentLayout right
        // after the losing scratch.
        ImageView loss = (ImageView) board.getChildAt(board.getChildCount() - 1);
        assertEquals(R.drawable.img_batter_luck_next_time, shadowOf(loss.getDrawable()).getCreatedFromResId());
        idle(4000);
        assertEquals(1000 + win.getPrize(), GamePreferences.getTimestamp());
        // The second card spent the last diamond and paid nothing, and each card counted as one
        // play.
        assertEquals(0, GamePreferences.getDiamonds());
        assertPlayedOnce(2);
        // With no diamonds left, Play again opens DiamondMarket.
        click(R.id.llPlayFor1);
        assertEquals(DiamondMarket.class.getName(), nextStarted());
    }
}
