/*
 * Callback receiving a NativeAd object from the Google Mobile Ads library.
 */
package EvdaNex;

import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdCallback {
    void onNativeAdLoaded(NativeAd nativeAd);
}
