/*
 * Exercises the coin market, the diamond market and the remove-ads purchase, each opened from its
 * home screen tile. BillingClient exposes a static testPurchaseResponder: left null, purchases end
 * in failure; set to a lambda returning OK, they succeed. Each test therefore picks its billing
 * outcome before opening a store, and the @After clears it. openHome sets the balances to known
 * values, 1000 coins through saveTimestamp and 3 diamonds, so every grant shows up as an exact
 * difference.
 */
package com.dorlario.bhabhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.android.billingclient.api.BillingClient;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import EvdaNex.ResultCallback;
import app.popup.FreeCoinDialog;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.ProgressDialog;

/** Coin market, diamond market and remove ads, opened from the home screen as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private ActivityController<HomeScreenNew> homeController;

    @Before
    public void openHome() {
        BillingClient.testPurchaseResponder = null;
        // Cleared so a watch-ad prompt left pending by earlier state does not appear during these
        // tests.
        HomeScreenNew.pendingAdDialog = false;
        Robolectric.setupContentProvider(InitializationProvider.class);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(4000);
        homeController = Robolectric.buildActivity(HomeScreenNew.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle(2000);
        // Turns ads back on, because the remove-ads flag is stored and a purchase would otherwise
        // carry over.
        GamePreferences.setAdsRemoved(false);
        GamePreferences.saveTimestamp(1000);
        GamePreferences.setDiamonds(3);
    }

    @After
    public void unpaid() {
        BillingClient.testPurchaseResponder = null;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Taps a home tile, checks that the started intent targets the expected class, builds that
     * activity from it, then idles two seconds for its loading.
     */
    private <T extends Activity> ActivityController<T> open(int tileId, Class<T> cls) {
        HomeScreenNew home = homeController.get();
        home.findViewById(tileId).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
        idle(2000);
        return c;
    }

    private static View coinCell(CoinMarket market, int i) {
        RecyclerView list = market.findViewById(R.id.mRecyclerView);
        list.scrollToPosition(i);
        // A RecyclerView creates no children until it is measured and laid out, so it gets a fixed
        // 1200 by 2000 size after scrolling. The child bound to adapter position i is then found
        // by position, since child indexes and adapter positions can differ.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 2000);
        for (int k = 0; k < list.getChildCount(); k++) {
            if (list.getChildAdapterPosition(list.getChildAt(k)) == i) return list.getChildAt(k).findViewById(R.id.tvPriceText);
        }
        // The message carries the child count and list size, to show whether layout produced any
        // cells at all.
        throw new AssertionError("no cell " + i + " of " + list.getChildCount() + " " + list.getWidth() + "x" + list.getHeight());
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.tvMessage)).getText().toString();
    }

    private static View diamondCell(DiamondMarket market, int i) {
        // Diamond packs sit in two rows of three: indexes 0 to 2 in ll_C1 and 3 to 5 in ll_c2, at
        // column i % 3, so index 5 is the second row's third cell.
        ViewGroup row = market.findViewById(i <= 2 ? R.id.ll_C1 : R.id.ll_c2);
        return row.getChildAt(i % 3).findViewById(R.id.tvPriceText);
    }

    /** Job: the coin market lists the six packs of coinmarket.json, priced by billing, with the free-coins cell. */
    @Test
    public void coinMarketListsPacksWithBillingPrices() {
        CoinMarket market = open(R.id.frmcoin, CoinMarket.class).get();
        RecyclerView list = market.findViewById(R.id.mRecyclerView);
        // Six cells: index 0 is a priced pack, and index 4 is the free-coin cell, whose Claim tap
        // opens FreeCoinDialog.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("$0.99", ((TextView) coinCell(market, 0)).getText().toString());
        assertEquals("Claim", ((TextView) coinCell(market, 4)).getText().toString());
        assertEquals(R.drawable.btn_coin1, shadowOf(((ImageView) ((View) coinCell(market, 0).getParent()).findViewById(R.id.ivCenterImage)).getDrawable()).getCreatedFromResId());
        coinCell(market, 4).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FreeCoinDialog);
    }

    /** Job: with billing unpaid a tap ends in the unable-to-purchase popup and no progress dialog stays up. */
    @Test
    public void unpaidPurchaseEndsInErrorPopup() {
        CoinMarket market = open(R.id.frmcoin, CoinMarket.class).get();
        coinCell(market, 1).performClick();
        idle(1000);
        // With no responder, the tap ends in the unable-to-purchase popup; every progress dialog
        // shown along the way must be dismissed and the balance must stay at 1000.
        assertEquals(market.getString(R.string._TextUnableToPurchase), message(ShadowDialog.getLatestDialog()));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) assertFalse(d.isShowing());
        }
        assertEquals(1000, GamePreferences.getTimestamp());
    }

    /** Job: a paid coin pack adds its coins with the success popup and does not remove ads. */
    @Test
    public void paidCoinPackGrantsCoins() {
        BillingClient.testPurchaseResponder = id -> BillingClient.BillingResponseCode.OK;
        CoinMarket market = open(R.id.frmcoin, CoinMarket.class).get();
        coinCell(market, 2).performClick();
        idle(1000);
        // With billing returning OK, the index 2 pack adds 100000 coins to the 1000 set in
        // openHome.
        assertEquals(1000 + 100000, GamePreferences.getTimestamp());
        assertEquals(market.getString(R.string._TextCongratulations) + " " + CommonUtils.formatCompactNumber(100000) + " " + market.getString(R.string._TextCoinsAddedto), message(ShadowDialog.getLatestDialog()));
        assertFalse(GamePreferences.isAdsRemoved());
    }

    /** Job: buying remove-ads stops interstitials, the watch-ad prompt and the achievement list's native ad, and completes the Remove Ads achievement. */
    @Test
    public void removeAdsStopsAdsAndCompletesAchievement() {
        BillingClient.testPurchaseResponder = id -> BillingClient.BillingResponseCode.OK;
        ActivityController<CoinMarket> c = open(R.id.frmcoin, CoinMarket.class);
        // Index 5 is remove ads: it sets the flag, adds no coins, and completes achievement 13
        // with a count of 1.
        coinCell(c.get(), 5).performClick();
        idle(1000);
        assertTrue(GamePreferences.isAdsRemoved());
        assertEquals(1000, GamePreferences.getTimestamp());
        assertTrue(GamePreferences.isAchievement13Completed());
        assertEquals(1, GamePreferences.getAchievement13Count());

        // shown starts as true, so the assertion passes only if the callback runs straight away
        // with false.
        boolean[] shown = {true};
        GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean closed) {
                shown[0] = closed;
            }
        });
        assertFalse(shown[0]);

        idle(1000);
        // Closing the store and resuming home must show no new alert dialog, meaning no watch-ad
        // prompt.
        c.get().findViewById(R.id.btnclose_store).performClick();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        homeController.pause().resume();
        idle(1000);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        // Clears earlier intents so the next one read is the achievement list.
        shadowOf(homeController.get()).clearNextStartedActivities();
        homeController.get().findViewById(R.id.btnAchive).performClick();
        idle(1000);
        Intent list = shadowOf(homeController.get()).getNextStartedActivity();
        AchivementClass achievements = Robolectric.buildActivity(AchivementClass.class, list).setup().get();
        idle(1000);
        // The achievement list must not contain its native ad frame.
        assertNull(achievements.findViewById(R.id.frmNA));
    }

    /** Job: the diamond market lists its packs, and watch-and-earn grants one diamond after the rewarded video. */
    @Test
    public void diamondMarketWatchAndEarnGrantsOneDiamond() {
        DiamondMarket market = open(R.id.frmdiam, DiamondMarket.class).get();
        assertEquals("$0.99", ((TextView) diamondCell(market, 0)).getText().toString());
        assertEquals(R.drawable.diam1, shadowOf(((ImageView) ((View) diamondCell(market, 0).getParent()).findViewById(R.id.ivCenterImage)).getDrawable()).getCreatedFromResId());
        // Index 5 is the watch-and-earn cell. Confirming the prompt runs the rewarded video, which
        // adds one diamond: 3 becomes 4.
        TextView watch = (TextView) diamondCell(market, 5);
        assertEquals("WATCH & EARN", watch.getText().toString());
        watch.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals(4, GamePreferences.getDiamonds());
    }

    /** Job: a paid diamond pack adds its diamonds with the success popup. */
    @Test
    public void paidDiamondPackGrantsDiamonds() {
        BillingClient.testPurchaseResponder = id -> BillingClient.BillingResponseCode.OK;
        DiamondMarket market = open(R.id.frmdiam, DiamondMarket.class).get();
        // The index 1 pack adds 25 diamonds, and the success popup names that amount.
        diamondCell(market, 1).performClick();
        idle(1000);
        assertEquals(3 + 25, GamePreferences.getDiamonds());
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("25"));
    }
}
