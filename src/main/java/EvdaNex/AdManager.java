/*
 * Coordinates three ad helpers for one Activity: a Google loader, an ironSource manager and a
 * native-ad manager. Each show method checks connectivity first; the interstitial and
 * rewarded-interstitial paths also check the ads-removed flag. Next it calls initAds, which starts
 * a reload across the helpers, and only then checks readiness. Interstitials prefer Google and
 * fall back to ironSource, rewarded videos prefer ironSource and fall back to Google, and rewarded
 * interstitials come only from Google. When nothing is ready, the caller is told of the failure
 * and a fresh load is started.
 */
package EvdaNex;

import android.app.Activity;
import android.widget.Toast;

import com.dorlario.bhabhi.R;
import com.ironsource.mediationsdk.IronSource;

import utility.AdConfig;
import utility.GamePreferences;

/**
 * Front for all ad types. It picks Google or ironSource by readiness and routes every outcome to
 * the caller's ResultCallback.
 */
public class AdManager {
    private final Activity activityRef;




    private IronSourceAdManager ironSourceAds = null;
    private GoogleAdLoader googleAds = null;
    private NativeAdManager nativeAds = null;

    public AdManager(Activity activity) {
        this.activityRef = activity;
        initAds();
    }

    /**
     * The null checks mean each helper is built once, but refreshAds runs on every call, so each
     * show method also asks every helper to load. GoogleAdLoader's filled-slot and in-flight
     * checks turn its repeated requests into no-ops.
     */
    private void initAds() {
        if (this.googleAds == null) {
            this.googleAds = new GoogleAdLoader(activityRef);
        }
        if (this.ironSourceAds == null) {
            this.ironSourceAds = new IronSourceAdManager(activityRef);
        }
        if (this.nativeAds == null) {
            this.nativeAds = new NativeAdManager(activityRef);
        }

        refreshAds();
    }






    /**
     * This is not a pure query. When the Google rewarded slot is empty it starts a load and still
     * returns false, because the load finishes later.
     */
    public boolean isRewardedAvailable() {
        return googleAds.isRewardedLoaded();
    }

    public boolean isRewardedInterstitialAvailable() {
        return googleAds.isRewardedInterstitialLoaded();
    }

    public void refreshAds() {
        this.ironSourceAds.loadInterstitial();
        this.googleAds.loadAds();
        this.nativeAds.reloadNativeAd();
    }

    public void preloadRewardedInterstitial() {
        googleAds.preloadRewardedInterstitial();
    }

    /**
     * Every early exit still calls onResult(false), so callers can always continue
     * their flow after this call.
     */
    public void showInterstitial(ResultCallback rewardRequest) {

        if (GamePreferences.isAdsRemoved()) {
            if(rewardRequest!=null) rewardRequest.onResult(false);
            return;
        }
        if(!GamePreferences.isNetworkConnected(activityRef)) {
            if(rewardRequest!=null) rewardRequest.onResult(false);
            return;

        }

        initAds();



        if (googleAds.isInterstitialLoaded())
            googleAds.showInterstitial(rewardRequest);
        else if (IronSource.isInterstitialReady()) {
            ironSourceAds.showInterstitial(rewardRequest);
        } else {
            if(rewardRequest!=null) rewardRequest.onResult(false);
            refreshAds();
        }
    }

    /**
     * Uses the placement from AdConfig.defaultRewardedVideo.
     */
    public void showRewardedVideo(ResultCallback rewardRequest) {
        showRewardedVideoWithPlacement(AdConfig.defaultRewardedVideo, rewardRequest);
    }

    /**
     * Only connectivity gates this path; the ads-removed flag is not read here. Failures are
     * reported through onRewardFailed plus a toast, not onResult(false).
     */
    public void showRewardedVideoWithPlacement(String tag, ResultCallback rewardRequest) {

        if (!GamePreferences.isNetworkConnected(activityRef)) {
            if (rewardRequest != null) rewardRequest.onRewardFailed();
            Toast.makeText(activityRef, activityRef.getResources().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
            return;
        }

        initAds();





        // ironSource readiness is read straight from the static IronSource API, not through
        // ironSourceAds.
        if (IronSource.isRewardedVideoAvailable()) {
            ironSourceAds.showRewardedVideo(tag, rewardRequest);
        }
        else if (googleAds.isRewardedLoaded())
            googleAds.showRewarded(rewardRequest);
        else {
            Toast.makeText(activityRef, activityRef.getResources().getString(R.string._TextVideoNotAvailable), Toast.LENGTH_SHORT).show();
            if (rewardRequest != null) rewardRequest.onRewardFailed();
            refreshAds();
        }
    }

    public void showRewardedInterstitial(ResultCallback rewardRequest) {

        if (GamePreferences.isAdsRemoved()) {
            if (rewardRequest != null) rewardRequest.onRewardFailed();
            return;
        }
        if(!GamePreferences.isNetworkConnected(activityRef)) {
            if(rewardRequest!=null) rewardRequest.onRewardFailed();
            return;

        }

        initAds();

        // There is no fallback network for this format: when Google has nothing loaded, the call
        // fails at once.
        if (googleAds.isRewardedInterstitialLoaded()) {
            googleAds.showRewardedInterstitial(rewardRequest);
        } else {
            if (rewardRequest != null) rewardRequest.onRewardFailed();
            refreshAds();
        }
    }

    public void loadNativeAd() {
       if(this.nativeAds!=null) this.nativeAds.reloadNativeAd();
    }

    public void showNativeAd(NativeAdCallback callback) {
        if(this.nativeAds!=null)  this.nativeAds.deliverNativeAd(callback);
    }

    public void destroyNativeAd() {
        if(this.nativeAds!=null)  this.nativeAds.refreshNativeAd();
    }
}
