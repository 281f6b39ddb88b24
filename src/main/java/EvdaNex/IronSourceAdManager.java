package EvdaNex;

import android.app.Activity;
import android.util.Log;

import com.dorlario.bhabhi.R;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import utility.CommonUtils;

public class IronSourceAdManager {
    public final String logTag = "__MyIronSonic__";
    Activity activity;

    boolean initialized = false;
    public IronSourceAdManager(Activity activity) {
        this.activity = activity;
        // Building the manager initialises the SDK and begins loading an interstitial.
        initIronSource();
    }
    public void loadInterstitial(){
        IronSource.loadInterstitial();
    }
    protected void showInterstitial(ResultCallback callback) {
        // The SDK keeps one interstitial listener, so each call replaces the previous one and only
        // the latest callback hears these events.
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called.
             */
            @Override
            public void onInterstitialAdReady() {
                Log.d(logTag, "onInterstitialAdReady(IronSource): ");
            }

            /**
             * Invoked when there is no Interstitial Ad available after calling load function.
             *
             * @param ironSourceError - IronSourceError Object which represents the reason of 'loadInterstitial' failure.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.d(logTag, "onInterstitialAdLoadFailed(IronSource): " + ironSourceError.getErrorMessage());
                CommonUtils.isRateDialogShowing = false;
            }

            /**
             * Invoked when the Interstitial Ad Unit is opened.
             */
            @Override
            public void onInterstitialAdOpened() {
                Log.d(logTag, "onInterstitialAdOpened(IronSource): ");
                // isRateDialogShowing stays true while an ad is on screen. The close and failure
                // paths below set it back to false.
                CommonUtils.isRateDialogShowing = true;
            }

            /*
             * Invoked when the ad is closed.
             */
            @Override
            public void onInterstitialAdClosed() {
                Log.d(logTag, "onInterstitialAdClosed(IronSource): ");
                CommonUtils.isRateDialogShowing = false;
                // callback may be null; the ad still closes and the next one is still loaded.
                if (callback != null) {
                    callback.onResult(true);
                }
                // The next interstitial is loaded right away so a later show has one ready.
                loadInterstitial();
            }

            /**
             * Invoked when the user taps on the Interstitial Ad.
             */
            @Override
            public void onInterstitialAdClicked() {
                Log.d(logTag, "onInterstitialAdClicked(IronSource): ");
            }

            /**
             * Invoked when the ad fails to show.
             *
             * @param ironSourceError - An object which represents the reason of 'showInterstitial' failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.d(logTag, "onInterstitialAdShowFailed(IronSource): " + ironSourceError.getErrorMessage());
                CommonUtils.isRateDialogShowing = false;
                if (callback != null) {
                    // A show failure still reaches the callback, with false, and a new load
                    // starts.
                    callback.onResult(false);
                }
                loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                Log.d(logTag, "onInterstitialAdShowSucceeded(IronSource): ");
                CommonUtils.isRateDialogShowing = true;
            }
        });
        IronSource.showInterstitial();
    }
    protected void showRewardedVideo(String rewardPlace, final ResultCallback callback){
        // holds the placement once the user has earned the reward
        final Placement[] placement = new Placement[1];
        // Each call also replaces the rewarded video listener, so an earlier callback stops
        // receiving events.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            /**
             * Invoked when the RewardedVideo ad view has opened.
             */
            @Override
            public void onRewardedVideoAdOpened() {
                Log.d(logTag, "onRewardedVideoAdOpened: ");
                CommonUtils.isRateDialogShowing = true;
            }

            /*
             * Invoked when the RewardedVideo ad view is about to be closed.
             */
            @Override
            public void onRewardedVideoAdClosed() {
                Log.d(logTag, "onRewardedVideoAdClosed: ");
                loadInterstitial();
                if (callback != null) {
                    // The outcome is decided at close: onRewarded runs only if onRewardedVideoAdRewarded
                    // fired before this point, otherwise onRewardFailed runs.
                    if (placement[0] != null) {
                        callback.onRewarded();
                    } else {
                        callback.onRewardFailed();
                    }
                }
                CommonUtils.isRateDialogShowing = false;
            }

            /**
             * Invoked when there is a change in the ad availability status.
             *
             * @param available - true when rewarded videos are available, false otherwise.
             */
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                Log.d(logTag, "onRewardedVideoAvailabilityChanged: ");
            }

            /**
             * Invoked when the video ad starts playing.
             */
            @Override
            public void onRewardedVideoAdStarted() {
                Log.d(logTag, "onRewardedVideoAdStarted: ");
                CommonUtils.isRateDialogShowing = true;
            }

            /**
             * Invoked when the video ad finishes playing.
             */
            @Override
            public void onRewardedVideoAdEnded() {
                Log.d(logTag, "onRewardedVideoAdEnded: ");
                CommonUtils.isRateDialogShowing = false;
            }

            /**
             * Invoked when the user completed the video and should be rewarded.
             *
             * @param rewardedPlacement - the Placement the user completed a video from.
             */
            @Override
            public void onRewardedVideoAdRewarded(Placement rewardedPlacement) {
                Log.d(logTag, "onRewardedVideoAdRewarded: ");
                placement[0] = rewardedPlacement;
                CommonUtils.isRateDialogShowing = false;
            }

            /**
             * Invoked when RewardedVideo call to show a rewarded video has failed
             * IronSourceError contains the reason for the failure.
             */
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Log.d(logTag, "onRewardedVideoAdShowFailed: " + error.getErrorMessage());
                CommonUtils.isRateDialogShowing = false;
                loadInterstitial();
                if (callback != null) {
                    callback.onRewardFailed();
                }
            }


            /**
             * Invoked when the end user clicked on the RewardedVideo ad
             */
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                Log.d(logTag, "onRewardedVideoAdClicked: ");
            }
        });
        IronSource.showRewardedVideo(rewardPlace);
    }

    public void initIronSource(){
        // Client-side callbacks are set on the shared config before init runs.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        String userId = activity.getResources().getString(R.string.app_name);
        String advertisingId = IronSource.getAdvertiserId(activity);
        // The app name stays as the user id when the advertiser id is null or empty.
        if (advertisingId != null && !advertisingId.contentEquals("")){
            userId = advertisingId;
        }

        IronSource.setUserId(userId);
        // This initialises three ad units in one call; the interstitial load below starts only
        // after init.
        IronSource.init(activity, activity.getString(R.string.id_Ironsource_App_key), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.OFFERWALL);

        loadInterstitial();
    }
}
