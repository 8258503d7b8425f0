/*
 * Static methods, each taking one String, that drive ads, launch data, app navigation and
 * key-value storage. Results go back to the script engine through ConchJNI.RunJS, which evaluates
 * a call on Lq.admobapp. Ad requests are posted to Main.handler so that the ad objects are used on
 * the main thread, and their outcomes arrive later through AdsCallback. The other methods run on
 * the calling thread and depend on Main's activity and static fields, so Main.init must have run
 * first.
 */
package com.tellefen.platforms.admob;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.utils.AppSharedUtil;

import layaair.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class MainJSBridge {

    private static String TAG = "admob_MainJSBridge";
    /**
     * The param is only logged. RewardAds reports "1" when no ad is ready or the ad fails to show,
     * "2" when it is closed without a reward and "3" when it is closed after one.
     */
    public static void showRewardAds(String param) {
        Log.d(TAG, "===debuglog===showRewardAds: "+param);
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                Main.rewardAds.showAds(new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallback.AdsCallbackObj res) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            Log.d(TAG, "回调结果："+res.getType());
                            jsonObject.put("type", res.getType());
                            jsonObject.put("desc", res.getDesc());
                            // The JSONObject's text is spliced in as an object literal, so the
                            // script receives an object rather than a string.
                            ConchJNI.RunJS("Lq.admobapp.showRewardAdResult(" + jsonObject + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Follows the showRewardAds pattern for the interstitial, which reports "1" when no ad is
     * loaded or a load fails and "3" when the ad is closed.
     */
    public static void showScreenAds(String param) {
        Log.d(TAG, "===debuglog===showScreenAds: "+param);
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                Main.interstitialAds.showAds(new AdsCallback() {
                    @Override
                    public void showAdsResult(AdsCallback.AdsCallbackObj res) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("type", res.getType());
                            jsonObject.put("desc", res.getDesc());
                            Log.d(TAG, "~~~debuglog~showScreenAdResult~~~~"+jsonObject);
                            ConchJNI.RunJS("Lq.admobapp.showScreenAdResult(" + jsonObject + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    public static void showBanner(String param) {
        Log.d(TAG, "===debuglog===showBanner: "+param);
        // Posting moves the work to the main thread, where BannerAds adds views to the activity
        // and changes their visibility.
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                Main.bannerAds.showBanner();
            }
        });
    }

    public static void hiddenBanner(String param) {
        Main.handler.post(new Runnable() {
            @Override
            public void run() {
                Main.bannerAds.hiddenBanner();
            }
        });
    }

    /**
     * uuid comes from Main.getDeviceId, which is empty when the lookup fails. sType and sGameid
     * are Main's static values as they stand at call time.
     */
    public static void getLaunchData(String param) {
        JSONObject launchData = new JSONObject();
        try {
            launchData.put("uuid", Main.getDeviceId());
            launchData.put("sType", Main.sType);
            launchData.put("sGameid", Main.sGameid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "~~~debuglog~getLaunchData~~~~"+ launchData);
        ConchJNI.RunJS("Lq.admobapp.getLaunchDataResult("+launchData+")");
    }

    public static void getUuid(String param) {
        // The id is placed inside a single-quoted JavaScript string literal.
        ConchJNI.RunJS("Lq.admobapp.getUuid('" + Main.getDeviceId() + "')");
    }

    public static void naviToApp(String data) {
        int gameid = 0;
        String url = "";
        String url_fail = "";
        try {
            // A parse error stops reading at the first bad field, so the fields after it keep
            // their defaults and the launch is still attempted.
            JSONObject json = new JSONObject(data);
            gameid = json.getInt("gameid");
            url = json.getString("url");
            url_fail = json.getString("url_fail");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The game id is always appended as a query: url U with gameid 7 gives U + "?gameid=7".
        String url_final = url + "?gameid=" + gameid;
        Log.d(TAG, "~~~debuglog~url~~~~"+ url_final);
        Log.d(TAG, "~~~debuglog~url_fail~~~~"+ url_fail);
        try {
            if (url_final.equals(""))return;
            Uri uri = Uri.parse(url_final);
            // ACTION_VIEW lets the system pick an app for the URI. startActivity throws when no
            // app matches, which sends control to the fallback below.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Main.mMainActivity.startActivity(intent);
        }catch (Exception e) {
            // fall back to the alternative url when the first one cannot be opened
            if (url_fail.equals(""))return;
            // A failure of the fallback launch is swallowed, so the call ends silently.
            try {
                Uri uri = Uri.parse(url_fail);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                Main.mMainActivity.startActivity(intent);
            }catch (Exception fail) {
            }
        }



    }

    /**
     * Returns true only when the package manager knows the package. A NameNotFoundException leaves
     * packageInfo null.
     */
    private static boolean checkPackInfo(String packageName){
        PackageInfo packageInfo = null;
        try{
            packageInfo = Main.mMainActivity.getPackageManager().getPackageInfo(packageName, 0);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Stores one string under a caller-chosen key through AppSharedUtil, the same helper Main.init
     * uses to read GAME_OPTION_LOCALIZE and GAME_OPTION_GAMEURL.
     */
    public static void setItem(String data) {
        String key = "";
        String value = "";
        try {
            JSONObject json = new JSONObject(data);
            key = json.getString("key");
            value = json.getString("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, with key and value left at whatever was read before the
        // error.
        AppSharedUtil.put(Main.mMainActivity, key, value);
    }


}
