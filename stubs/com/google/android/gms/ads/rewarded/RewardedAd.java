// Stand-in for the Google Mobile Ads SDK, which no registry here serves (an ad service: not rebuilt).
// show() plays a viewer who watches the ad, earns the reward (unless a test set
// MobileAds.closedBeforeReward) and closes it; the ad is then used up.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedAd {
    private boolean loaded = false;

    /**
     * Both arguments are ignored here; the SDK's RewardedAd loads with them.
     */
    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.load(() -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, callback::onRewardedAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        MobileAds.post(() -> {
            callback.onRewardedAdOpened();
            if (!MobileAds.closedBeforeReward) callback.onUserEarnedReward(new RewardItem());
            callback.onRewardedAdClosed();
        });
    }
}
