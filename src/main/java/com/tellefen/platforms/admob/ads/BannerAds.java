package com.tellefen.platforms.admob.ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.common.utils.LogUtil;
import com.tellefen.sjddw.R;

/**
 * One bottom container is created on the first successful call and kept once a banner has loaded
 * in it. Later calls only toggle its visibility.
 */
public class BannerAds {
    private String TAG="admob_bannerAds";
    private FrameLayout bannerView;
    private AdView mAdView;
    /**
     * Static, so each constructor call overwrites it for all instances.
     */
    private static String bannerId;
    private boolean isLoading=false;
    private boolean isLoad=false;
    private long lastLoadTime=0;
    private boolean isShowing=false;

    public BannerAds() {
        int unitId = (Main.isDebug==true)?R.string.TEST_BANNER_AD_ID:R.string.BANNER_AD_ID;
        bannerId = Main.mMainActivity.getResources().getString(unitId);
    }

    public void showBanner() {
        // Calls made while a load is in flight are ignored.
        if (isLoading)return;
        LogUtil.d(TAG,"===showBanner: "+isLoading+lastLoadTime);
        // skip when the last load was less than a minute ago
        boolean tooSoon = System.currentTimeMillis()-lastLoadTime<60*1000;
        if(bannerView==null){
            if (tooSoon) return;
            isLoading=true;
            isLoad=false;
            bannerView = createBannerView();
            bannerView.removeAllViews();
            mAdView = new AdView(Main.mMainActivity);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(bannerId);
            bannerView.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    LogUtil.d(TAG,"onAdLoaded: ");
                    isLoad=true;
                    isLoading=false;
                    // isShowing becomes true only on a successful load. Until then, hiddenBanner
                    // hides the container only while its first load is in flight.
                    isShowing=true;
                    lastLoadTime = System.currentTimeMillis();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    LogUtil.d(TAG,"onAdFailedToLoad: "+adError.toString());
                    // No banner has loaded yet: the empty container goes, so the next showBanner
                    // creates one and loads again.
                    if (lastLoadTime==0){
                        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                        bannerView=null;
                    }
                    isLoad=false;
                    isLoading=false;
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                    LogUtil.d(TAG,"onAdOpened: ");
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    LogUtil.d(TAG,"onAdClicked: ");
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                    LogUtil.d(TAG,"onAdLeftApplication: ");
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    LogUtil.d(TAG,"onAdClosed: ");
                    // Closing the ad hides the whole container.
                    hiddenBanner();
                }
            });
        }else {
            isShowing=true;
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenBanner() {
        LogUtil.d(TAG,"hiddenBanner: ");
        // Does nothing unless showing or loading. GONE also frees the layout space.
        if(!isShowing&&!isLoading)return;
        isShowing=false;
        if (bannerView!=null){
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a full-width container at the bottom of the activity content, with height wrapping the
     * ad. Each call adds another view, so it is called only while bannerView is null.
     */
    public FrameLayout createBannerView()
    {
        //添加广告控件
        bannerView = new FrameLayout(Main.mMainActivity);
        FrameLayout.LayoutParams mAdParam=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mAdParam.gravity = Gravity.BOTTOM;
        Main.mMainActivity.addContentView(bannerView, mAdParam);
        return bannerView;
    }

}
