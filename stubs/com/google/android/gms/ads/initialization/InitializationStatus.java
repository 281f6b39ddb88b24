// Stand-in for Google Mobile Ads (not the real SDK): the status handed to the initialization listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
