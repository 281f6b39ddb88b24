/*
 * Holds at most one loaded Google interstitial, one rewarded and one rewarded-interstitial ad,
 * each in its own field with a matching in-flight flag. Loading is asynchronous: a load method
 * fills its slot and clears its flag in the SDK callback. It refuses to start while offline, while
 * its slot is filled, while a load is in flight, or when ads are removed. The show methods assume
 * their slot is non-null, so callers check the matching is...Loaded method first. Their
 * full-screen callbacks clear the slot, toggle CommonUtils.isRateDialogShowing and report the
 * outcome through ResultCallback.
 */
package EvdaNex;

import android.app.Activity;
import android.util.Log;

import com.dorlario.bhabhi.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import utility.CommonUtils;
import utility.GamePreferences;

// --->    Managing the Google-Ads including all
public class GoogleAdLoader {
    private final String logTag = "__GoogleAds__";
    private final Activity activity;

    private RewardedInterstitialAd rewardedInterstitialAd;

    private RewardedAd rewardedAd;

    private InterstitialAd interstitialAd;

    /**
     * Each flag is true from the moment its load is requested until either load callback fires.
     * While true, it blocks a second request for the same format.
     */
    private boolean isLoadingRewardedInterstitial;
    private boolean isLoadingRewarded;

    private boolean isLoadingInterstitial;



    public GoogleAdLoader(Activity activity) {
        this.activity = activity;

        // The completion listener is empty, so nothing waits for SDK initialization; loadAds runs
        // right after this call returns.
        MobileAds.initialize(this.activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        loadAds();

    }

    /**
     * Starts loadAds when the slot is empty but returns the state before that load finishes. So a
     * first call on an empty slot returns false even if the load later succeeds.
     */
    protected boolean isInterstitialLoaded() {
        if (interstitialAd == null)
            loadAds();
        return interstitialAd != null;
    }

    protected boolean isRewardedLoaded() {
        if (rewardedAd == null)
            loadAds();
        return rewardedAd != null;
    }

    /**
     * Unlike the other two checks, this one requests only the rewarded-interstitial format, which
     * loadAds never loads.
     */
    protected boolean isRewardedInterstitialLoaded() {
        if (rewardedInterstitialAd == null)
            loadRewardedInterstitial();
        return rewardedInterstitialAd != null;
    }


    /**
     * Rewarded interstitials are left out here. They load only through preloadRewardedInterstitial
     * or isRewardedInterstitialLoaded.
     */
    public void loadAds() {
        loadRewarded();
        loadInterstitial();
    }

    protected void loadInterstitial() {
        // The guards run in this order: connectivity, then filled slot or load in flight, then ads
        // removed. Any guard that returns does so before the flag is set, so nothing is left
        // marked as loading.
        if(!GamePreferences.isNetworkConnected(activity))return;

        if (interstitialAd != null || isLoadingInterstitial) {
            return;
        }
        if (GamePreferences.isAdsRemoved())
        {
            return;
        }
        // Set before the async request so that calls made while it runs stop at the guard above.
        // Both callbacks reset it; without that reset this format could never load again.
        isLoadingInterstitial = true;


        InterstitialAd.load(activity, activity.getResources().getString(R.string.Google_InterstitialAd_ID),
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(logTag, "onAdFailedToLoad(Interstitial): " + loadAdError.getMessage());
                        interstitialAd = null;
                        isLoadingInterstitial = false;

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Log.d(logTag, "onAdLoaded(Interstitial): ");
                        interstitialAd = ad;
                        isLoadingInterstitial = false;
                    }
                });

    }

    public void preloadRewardedInterstitial() {
        loadRewardedInterstitial();
    }

    protected void loadRewarded() {
        if(!GamePreferences.isNetworkConnected(activity))return;

        // Same guard scheme as loadInterstitial, keyed on the rewarded slot and isLoadingRewarded.
        if (rewardedAd != null || isLoadingRewarded) {
            return;
        }
        if (GamePreferences.isAdsRemoved())
        {
            return;
        }
        isLoadingRewarded = true;



        RewardedAd.load(activity, activity.getResources().getString(R.string.Google_RewardedAd_Id),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d(logTag, "onAdFailedToLoad(Reward): " + loadAdError.getMessage());
                        rewardedAd = null;
                        isLoadingRewarded = false;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        Log.d(logTag, "onAdLoaded(Reward): ");
                        rewardedAd = ad;
                        isLoadingRewarded = false;
                    }
                });

    }

    protected void loadRewardedInterstitial() {
        if(!GamePreferences.isNetworkConnected(activity))return;

        // Same guard scheme, keyed on the rewarded-interstitial slot and its own flag.
        if (rewardedInterstitialAd != null || isLoadingRewardedInterstitial) {
            return;
        }
        if (GamePreferences.isAdsRemoved()) {
            return;
        }
        isLoadingRewardedInterstitial = true;



        RewardedInterstitialAd.load(activity, activity.getResources().getString(R.string.Google_RewardedInt_Id),
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        Log.d(logTag, "onAdLoaded(RewardInterstitial): ");
                        rewardedInterstitialAd = ad;
                        isLoadingRewardedInterstitial = false;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.d(logTag, "onAdFailedToLoad(RewardInterstitial): " + loadAdError.getMessage());
                        rewardedInterstitialAd = null;
                        isLoadingRewardedInterstitial = false;
                    }
                });
    }



    /**
     * Precondition: interstitialAd is non-null, which AdManager checks through
     * isInterstitialLoaded; a null slot here would throw NullPointerException. The slot stays
     * filled while the ad is on screen. It is cleared only on dismissal or show failure, after
     * which loadInterstitial requests the next ad.
     */
    protected void showInterstitial(ResultCallback rewardRequest) {
        Log.d(logTag, "ShowIntertitialAd: ");
        interstitialAd.show(activity);
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Log.d(logTag, "onAdDismissedFullScreenContent(Intertitial): ");
                // Any dismissal counts as success, since an interstitial carries no reward to
                // check.
                if(rewardRequest!=null) rewardRequest.onResult(true);
                interstitialAd = null;
                loadInterstitial();
                CommonUtils.isRateDialogShowing =false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d(logTag, "onAdFailedToShowFullScreenContent(Intertitial): ");
                if(rewardRequest!=null) rewardRequest.onResult(false);
                interstitialAd = null;
                loadInterstitial();
                CommonUtils.isRateDialogShowing =false;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Log.d(logTag, "onAdShowedFullScreenContent(Intertitial): ");
                // This flag stays true while a Google full-screen ad is up. Every dismiss and
                // show-failure callback in this class sets it back to false.
                CommonUtils.isRateDialogShowing =true;
            }
        });
    }

    protected void showRewarded(ResultCallback rewardRequest) {
        // A one-element array lets the anonymous listener write to a local that Java requires to
        // be effectively final. It carries the earned item from onUserEarnedReward to the dismiss
        // callback.
        final RewardItem[] rewardItem = {null};
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem item) {
                Log.d(logTag, "onUserEarnedReward(Reward): ");
                Log.d(logTag, "The user earned the reward.");
                int rewardAmount = item.getAmount();
                String rewardType = item.getType();
                Log.d(logTag, "onUserEarnedReward: Amount  --->   " + rewardAmount + "   |   Type  --->   " + rewardType);
                rewardItem[0] =item;


            }
        });

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(logTag, "onAdFailedToShowFullScreenContent(Reward): "+adError.getMessage());

                // Clearing the slot before loadRewarded lets that call pass its filled-slot guard
                // and request a replacement.
                rewardedAd = null;
                rewardItem[0] =null;
                loadRewarded();

                if (rewardRequest != null) rewardRequest.onRewardFailed();
                CommonUtils.isRateDialogShowing =false;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(logTag, "onAdDismissedFullScreenContent(Reward): ");
                loadRewarded();
                CommonUtils.isRateDialogShowing =false;
                // For example, if the user watches to the end, onUserEarnedReward stores the item,
                // and dismissal finds it non-null and calls onRewarded. If the user closes early,
                // no item is stored, so dismissal calls onRewardFailed.
                if (rewardRequest != null) {
                    if(rewardItem[0] == null) rewardRequest.onRewardFailed();
                    else rewardRequest.onRewarded();
                }
                rewardItem[0] =null;

            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(logTag, "onAdShowedFullScreenContent(Reward): ");
                // The slot is emptied as soon as the ad appears, so the following loadRewarded can
                // fetch the next ad while this one is still on screen. The reward holder is also
                // reset here, so only an item earned after the ad is shown is counted.
                rewardedAd = null;
                rewardItem[0] =null;
                loadRewarded();
                CommonUtils.isRateDialogShowing =true;
            }
        });
    }

    /**
     * Uses the same reward bookkeeping as showRewarded, and the slot must be non-null. No callback
     * here starts a reload; the next ad is fetched only when isRewardedInterstitialLoaded or
     * preloadRewardedInterstitial runs.
     */
    protected void showRewardedInterstitial(ResultCallback rewardRequest) {

        final RewardItem[] rewardItem = {null};
        rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem item) {
                rewardItem[0] =item;
            }
        });


        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Log.d(logTag, "onAdDismissedFullScreenContent(RewardIntertitial): ");
                CommonUtils.isRateDialogShowing =false;
                if(rewardRequest!=null)
                {
                    // A stored item means onUserEarnedReward fired before dismissal, so the reward
                    // is granted; otherwise the caller gets onRewardFailed.
                    if(rewardItem[0] != null) rewardRequest.onRewarded();
                    else
                    {
                        rewardRequest.onRewardFailed();
                    }
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d(logTag, "onAdFailedToShowFullScreenContent(RewardIntertitial): "+adError.getMessage());
                // Clears the slot and reports the failed show to the caller's ResultCallback.
                rewardedInterstitialAd = null;
                CommonUtils.isRateDialogShowing =false;
                if (rewardRequest != null) rewardRequest.onRewardFailed();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Log.d(logTag, "onAdShowedFullScreenContent(RewardIntertitial): ");
                // Emptying the slot on show lets a later readiness check start a new load.
                rewardedInterstitialAd = null;
                CommonUtils.isRateDialogShowing =true;
            }
        });
    }
}
