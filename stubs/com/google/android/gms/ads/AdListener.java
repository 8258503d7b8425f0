// Stand-in for the Google Mobile Ads SDK, which no registry here serves (an ad service: not rebuilt).
package com.google.android.gms.ads;

/** Each method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
