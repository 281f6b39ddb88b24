// Stand-in for ironSource mediation (not the real SDK): a network with no fill: nothing is ever ready, and a show reports a show failure to the listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    public enum AD_UNIT {INTERSTITIAL, REWARDED_VIDEO, OFFERWALL}

    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    /**
     * Does nothing, so no ad unit is set up; the real SDK starts initializing the listed ad units
     * here.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setUserId(String userId) {
    }

    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadInterstitial() {
        if (interstitialListener != null) {
            InterstitialListener listener = interstitialListener;
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to show")));
        }
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
        if (interstitialListener != null) {
            InterstitialListener listener = interstitialListener;
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdShowFailed(new IronSourceError(509, "No ads to show")));
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo(String placementName) {
        if (rewardedVideoListener != null) {
            RewardedVideoListener listener = rewardedVideoListener;
            new Handler(Looper.getMainLooper()).post(() -> listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show")));
        }
    }

    public static boolean isOfferwallAvailable() {
        return false;
    }

    public static void showOfferwall() {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
