package com.tellefen.platforms.admob.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.sjddw.R;

/**
 * One InterstitialAd is reused, and loading starts in the constructor. Result types reported: "1"
 * when the ad cannot be shown, "3" when it is closed.
 */
public class InterstitialAds {
    /**
     * Static, so each constructor call overwrites it.
     */
    private static String unitId;
    private InterstitialAd mInterstitialAd;
    private static String TAG="admob_interAds";

    public InterstitialAds() {
        int adid = (Main.isDebug==true)?R.string.TEST_INTER_AD_ID_H:R.string.INTER_AD_ID_H;
        unitId = Main.mMainActivity.getResources().getString(adid);
        mInterstitialAd = new InterstitialAd(Main.mMainActivity);
        mInterstitialAd.setAdUnitId(unitId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAds (AdsCallback callback) {
        AdsCallback.AdsCallbackObj adsRes = new AdsCallback.AdsCallbackObj();
        // The listener is replaced on every call, so callbacks reach only the latest caller.
        // adsRes is shared by this call's callbacks.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d(TAG,"onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.d(TAG,"onAdFailedToLoad: ");
                // A reload after close or after the not-loaded branch fails after this call has
                // had its result, so it reports nothing more.
                if (adsRes.getType() != null) return;
                adsRes.setType("1");
                callback.showAdsResult(adsRes);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.d(TAG,"onAdOpened: ");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d(TAG,"onAdClicked: ");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.d(TAG,"onAdLeftApplication: ");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                Log.d(TAG,"onAdClosed: ");
                adsRes.setType("3");
                callback.showAdsResult(adsRes);
                // Reloading after close lets the next showAds find an ad ready.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            adsRes.setType("1");
            callback.showAdsResult(adsRes);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

}
