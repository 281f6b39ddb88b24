// Stand-in for Google Mobile Ads (not the real SDK): a native ad loader whose every load delivers one native ad on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;

    AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /**
     * Always posts one fixed ad and ignores the request; the real loader fetches over the network
     * and can report failure to an AdListener, which this stub drops.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> nativeAdListener.onNativeAdLoaded(
                new NativeAd("Test ad", "Stand-in native ad", "Open", new ColorDrawable(Color.GRAY))));
    }

    public boolean isLoading() {
        return false;
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener);
        }
    }
}
