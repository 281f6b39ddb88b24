// Stand-in for Google Mobile Ads (not the real SDK): events of a native ad loader.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
