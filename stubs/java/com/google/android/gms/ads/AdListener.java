// Stand-in for Google Mobile Ads' AdListener: told when an interstitial has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
