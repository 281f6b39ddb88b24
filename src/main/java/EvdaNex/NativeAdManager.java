/*
 * Loads one AdMob native ad at a time and hands it to whichever NativeAdCallback last called
 * deliverNativeAd. The constructor starts a load, and the loaded listener keeps the ad in nativeAd
 * and pushes it to the stored callback. A failed load starts another load, and refreshNativeAd
 * drops the held ad and its callback before loading again.
 */
package EvdaNex;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.util.Log;

import com.dorlario.bhabhi.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import utility.GamePreferences;

public class NativeAdManager {

    private NativeAd nativeAd = null;
    Dialog dialog;
    Activity activity;
    NativeAdCallback callback;

    public NativeAdManager(Activity activity) {
        this.activity = activity;
        loadNativeAd();
    }

    AdLoader.Builder adLoaderBuilder;
    AdLoader adLoader;

    private void loadNativeAd() {
        // Returning early means at most one ad is held, so refreshNativeAd must clear nativeAd
        // before a new load can happen; nothing loads while ads are removed.
        if (nativeAd != null || GamePreferences.isAdsRemoved())
            return;

        adLoaderBuilder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.id_NativeAd_admob));
        adLoaderBuilder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        Log.d("_NativeAdView", "onNativeAdLoaded: ");
                        // isDestroyed exists only from API 17, so older devices rely on
                        // isFinishing alone; an ad that arrives after the activity is gone is
                        // destroyed instead of kept.
                        boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed() : false;
                        if (isDestroyed || activity.isFinishing()) {
                            unifiedNativeAd.destroy();
                            return;
                        }
                        if (adLoaderBuilder.build().isLoading()) {
                            Log.d("AdMobNativeAD___", "onNativeAdLoaded: running" + dialog);
                        } else {
                            Log.d("AdMobNativeAD___", "onNativeAdLoaded: loaded" + dialog);
                            // Any ad already held is destroyed before being replaced, and the new
                            // ad goes to the last registered callback; if no callback is set,
                            // deliverNativeAd does nothing.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = unifiedNativeAd;
                            deliverNativeAd(callback);
                        }
                    }
                });
        adLoader = adLoaderBuilder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("_NativeAdView", "onAdFailedToLoad: " + String.format("domain: %s, code: %d, message: %s", adError.getDomain(), adError.getCode(), adError.getMessage()));
                        loadNativeAd();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void refreshNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
            // With the callback cleared, the reloaded ad is stored but not delivered until a
            // caller registers again through deliverNativeAd.
            callback = null;
            loadNativeAd();
        }
    }

    public void reloadNativeAd() {
        loadNativeAd();
    }

    /**
     * Stores the callback for later loads and also answers at once, with the held ad or with null,
     * so a caller may first get null and later get the ad.
     */
    public void deliverNativeAd(NativeAdCallback callback) {
        this.callback = callback;
        if (nativeAd != null && callback != null) {
            callback.onNativeAdLoaded(nativeAd);
        } else if (callback != null) {
            callback.onNativeAdLoaded(null);
        }
    }
}
