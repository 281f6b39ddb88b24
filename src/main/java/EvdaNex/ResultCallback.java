package EvdaNex;

/**
 * Outcome of an ad: onResult after an interstitial closes (true once the ad was shown), onRewarded
 * when a rewarded ad was watched to the end, onRewardFailed when it was not.
 */
public abstract class ResultCallback {
    public void onResult(boolean closed) {
    }

    public void onRewarded() {
    }

    public void onRewardFailed() {
    }
}
