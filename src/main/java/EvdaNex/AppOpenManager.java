package EvdaNex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.R;
import com.dorlario.bhabhi.Splash;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.Random;

import utility.CommonUtils;
import utility.GamePreferences;

/**
 * Keeps at most one app-open ad, loaded through the application object, and offers it whenever the
 * process returns to the foreground. It also listens to activity callbacks so that it always holds
 * the activity to show the ad on.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final String logTag = "AppOpenManager__";

    private AppOpenAd appOpenAd = null;
    private final GamePreferences gamePreferences;
    Activity activity = null;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private long loadTimeMillis = 0;

    public AppOpenManager(GamePreferences gamePreferences) {
        this.gamePreferences = gamePreferences;
        // GamePreferences is used as the Application here, so this one registration covers every
        // activity in the process.
        this.gamePreferences.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAd = null;
        // Starts the first load right away, so that an ad may already be cached by the first
        // foreground event.
        loadAd();
    }



    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * For example, a load 3 hours ago passes a check of 4 hours, and one 5 hours ago fails it.
     * With loadTimeMillis still 0, the difference is the whole epoch time, so the check fails
     * until a load succeeds.
     */
    private boolean isLoadedWithinHours(long hours) {
        long dateDifference = new Date().getTime() - this.loadTimeMillis;
        // milliseconds in one hour
        long oneHour = 3600000L;
        return dateDifference < (oneHour * hours);
    }

    public void loadAd() {
        // These guards keep to one request in flight and one cached ad. Each success or failure
        // callback clears isLoadingAd, so a load attempt that never calls back would block every
        // later load.
        if (isLoadingAd) {
            return;
        }

        if (isAdAvailable()) {
            return;
        }

        if (!GamePreferences.isNetworkConnected(gamePreferences.getApplicationContext())) {

            return;
        }


        if (GamePreferences.isAdsRemoved()) {

            return;
        }


        isLoadingAd = true;

        AdRequest request = createAdRequest();

        // The ad unit id comes from resources. Both callbacks must reset isLoadingAd, or loadAd
        // stays blocked.
        AppOpenAd.load(gamePreferences, gamePreferences.getResources().getString(R.string.id_AppOpen_admob), request, 2,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        Log.d(logTag, "fetchAd:    --->    onAdLoaded ");
                        appOpenAd = ad;
                        loadTimeMillis = (new Date()).getTime();
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        super.onAdFailedToLoad(e);
                        Log.d(logTag, "fetchAd:    --->    onAdFailedToLoad  :  " + e);
                        isLoadingAd = false;
                    }
                });
    }

    public boolean isAdAvailable() {
        // A cached ad counts only if it was loaded less than 4 hours ago. An older one is treated
        // as absent and gets replaced on the next loadAd.
        return appOpenAd != null && isLoadedWithinHours(4);
    }

    public void showAdIfAvailable() {
        if (GamePreferences.isAdsRemoved()) {
            return;
        }
        // Uses the tracked activity as the context, which is null after any activity is destroyed
        // and before the next one starts.
        if (activity == null) return;
        if (!GamePreferences.isNetworkConnected(activity)) {
            return;
        }

        // Skips about half of the foreground events at random, so the ad is not shown on every
        // return to the app.
        Random random = new Random();
        boolean randomBoolean = random.nextBoolean();
        if (randomBoolean) {
            return;
        }

        // CommonUtils.isRateDialogShowing works as a shared "something full-screen is up" flag. A
        // pending dialog, an ad already on screen, or no fresh ad leads to a reload instead of a
        // show.
        if (CommonUtils.isRateDialogShowing || isShowingAd || !isAdAvailable()) {
            Log.d(logTag, "Can not show ad.");
            loadAd();
        } else {
            Log.d(logTag, "Will show ad.");
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(logTag, "showAdIfAvailable:   --->     onAdDismissedFullScreenContent");

                    // A shown ad cannot be shown again, so it is dropped and a fresh one is
                    // requested.
                    appOpenAd = null;
                    isShowingAd = false;
                    CommonUtils.isRateDialogShowing = false;
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError e) {
                    Log.d(logTag, "showAdIfAvailable:   --->     onAdDismissedFullScreenContent  :    " + e);
                    // isShowingAd is never set on this path, so a failed show does not block the
                    // next attempt. The ad is not cleared, so the same object may be retried.
                    CommonUtils.isRateDialogShowing = false;
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(logTag, "showAdIfAvailable:   --->     onAdShowedFullScreenContent");
                    isShowingAd = true;
                    // Raises the shared flag so that the rate dialog and other full-screen ads
                    // stay off while this ad is up.
                    CommonUtils.isRateDialogShowing = true;
                }
            });
            appOpenAd.show(activity);
        }
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(logTag, "onActivityCreated: ");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(logTag, "onActivityDestroyed: ");
        // Destroying HomeScreenNew drops the cached ad, so the next foreground event has to load a
        // new one.
        if (activity instanceof HomeScreenNew) {
            appOpenAd = null;
        }

        // Clears the reference on any destroy so that a finished activity is not kept. It is set
        // again on the next start or resume.
        AppOpenManager.this.activity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(logTag, "onActivityPaused: ");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(logTag, "onActivityResumed: ");
        AppOpenManager.this.activity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.d(logTag, "onActivitySaveInstanceState: ");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(logTag, "onActivityStarted: ");

        AppOpenManager.this.activity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(logTag, "onActivityStopped: ");
    }


    /**
     * Runs on process-wide foreground, not per activity. The Splash screen is excluded so the ad
     * does not cover app startup.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (activity instanceof Splash) {
            return;
        }


        Log.d(logTag, "current activity: " + activity);

        showAdIfAvailable();
        Log.d(logTag, "onStart");
    }
}
