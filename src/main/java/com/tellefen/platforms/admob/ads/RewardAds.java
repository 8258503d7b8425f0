/*
 * Keeps one rewarded ad loaded and turns each show into a single result code passed to an
 * AdsCallback: "1" when no ad is ready or it fails to display, "2" when it is closed without a
 * reward, and "3" when it is closed after one. loadAds replaces the rewardedAd field with a fresh
 * instance and starts its load. showAds checks that instance and starts the next load after a
 * close or a failed show. isLoading stops the not-ready path from stacking loads, and isAdRewarded
 * carries the reward event over to the close callback.
 */
package com.tellefen.platforms.admob.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.utils.LogUtil;
import com.tellefen.sjddw.R;

public class RewardAds {
    private RewardedAd rewardedAd;
    private boolean isLoading = false;
    /**
     * Shared across shows: set when a reward is earned and cleared only when the ad is closed.
     */
    private boolean isAdRewarded = false;
    private static String TAG="admob_rewardAds";
    /**
     * Static, so all instances share the unit id last resolved by a constructor. It comes from the
     * test or the live string resource, depending on Main.isDebug.
     */
    private static String rewardUnitId;

    public RewardAds() {
        int adid = (Main.isDebug==true)?R.string.TEST_REWARD_AD_ID_H:R.string.REWARD_AD_ID_H;
        rewardUnitId = Main.mMainActivity.getResources().getString(adid);
        isAdRewarded = false;
        // Loading starts at construction, which Main does only after MobileAds initialization
        // completes, so an ad can already be ready for the first showAds.
        loadAds();
    }

    private void loadAds(){
        LogUtil.d(TAG,"===loadAds: ");
        // Cleared on both load success and load failure, so a failed load does not block the next.
        isLoading=true;
        // A new RewardedAd is created for every load, replacing the previous one, and showAds
        // always reads the current one.
        rewardedAd = new RewardedAd(Main.mMainActivity, rewardUnitId);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                isLoading=false;
                LogUtil.d(TAG,"===onRewardedAdLoaded: ");
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                LogUtil.d(TAG,"===onRewardedAdFailedToLoad: "+adError);
                isLoading=false;
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    public void showAds(AdsCallback callback) {
        // One result object per call, shared by that call's callbacks.
        AdsCallback.AdsCallbackObj adsRes = new AdsCallback.AdsCallbackObj();
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    Log.d(TAG,"onRewardedAdOpened: ");
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    Log.d(TAG,"onRewardedAdClosed: ");
                    // The type starts as "2" and becomes "3" only if onUserEarnedReward fired
                    // earlier. For example, the user watches until the reward and then closes: the
                    // flag is set, the close reports "3", and the flag is cleared for the next
                    // show.
                    adsRes.setType("2");
                    if (isAdRewarded){
                        isAdRewarded=false;
                        adsRes.setType("3");
                    }
                    callback.showAdsResult(adsRes);
                    // The reload after a close does not check isLoading, so the next showAds
                    // checks a freshly loading ad.
                    loadAds();
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward.
                    Log.d(TAG,"onUserEarnedReward: ");
                    isAdRewarded=true;
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    // Ad failed to display.
                    Log.d(TAG,"onRewardedAdFailedToShow: ");
                    adsRes.setType("1");
                    callback.showAdsResult(adsRes);
                    // A failed display reports "1" and also starts a fresh load.
                    loadAds();
                }
            };
            rewardedAd.show(Main.mMainActivity, adCallback);
        } else {
            // When no ad is ready, "1" is reported immediately and another load starts unless one is
            // in flight.
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            adsRes.setType("1");
            callback.showAdsResult(adsRes);
            if (!isLoading) loadAds();
        }
    }

}
