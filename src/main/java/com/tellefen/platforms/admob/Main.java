/*
 * Sets up the ad platform and holds the state the rest of this package reads. init stores the
 * activity, restores two game options through AppSharedUtil, builds a main-thread Handler, checks
 * permissions and starts MobileAds. The banner, interstitial and reward objects are created only
 * once the SDK reports that initialization is complete. Every other method relies on
 * mMainActivity, so init must run first.
 */
package com.tellefen.platforms.admob;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tellefen.platforms.admob.ads.BannerAds;
import com.tellefen.platforms.admob.ads.InterstitialAds;
import com.tellefen.platforms.admob.ads.RewardAds;
import com.tellefen.platforms.common.utils.AppSharedUtil;

import java.util.ArrayList;
import java.util.List;

public class Main {
    /**
     * Set by init. Other classes read it for resources, views, permission checks and starting
     * activities, and it stays null until init runs.
     */
    public static Activity mMainActivity = null;
    public static BannerAds bannerAds;
    public static InterstitialAds interstitialAds;
    public static RewardAds rewardAds;
    /**
     * Rebuilt on each requestPermissions call, so it holds only the permissions that were not
     * granted at that moment.
     */
    public static List<String> denyPermList = new ArrayList<String>();

    public static Handler handler;
    public static String game_option_localize = "true";
    public static String game_option_gameUrl = "http://stand.alone.version/index.js";
    public static Boolean isDebug = false;
    public static String pfName = "mi";

    public static int sType = 0;
    public static int sGameid = 0;
    public static String scene;
    public static String[] subPortal;
    private static String TAG = "admob_Main";


    public static void init(Activity mainActivity) {
        mMainActivity = mainActivity;
        // Both options are read back under fixed keys, with the current field values passed as the
        // defaults.
        game_option_localize = (String) AppSharedUtil.get(mMainActivity, "GAME_OPTION_LOCALIZE", game_option_localize);
        game_option_gameUrl = (String) AppSharedUtil.get(mMainActivity, "GAME_OPTION_GAMEURL", game_option_gameUrl);
        // Bound to the main looper so that runnables posted by the JS bridge run on the UI thread.
        // The callback returns false, so the handler does no message work of its own.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return false;
            }
        });
        requestPermissions();
        initAd();
    }

    public static void requestPermissions() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        denyPermList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(mMainActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                denyPermList.add(permissions[i]);
            }
        }
        // When nothing is missing, no permission dialog is shown.
        if (denyPermList.size() == 0) {
            return;
        }
        // Otherwise the whole array is passed to the system under request code 0, the code that
        // onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(mMainActivity, permissions, 0);
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("test", "===debuglog==permission=requestCode: " + requestCode);
        // Stays denied when the request code differs or the grant array is empty. Only the first
        // entry is read.
        int result = PackageManager.PERMISSION_DENIED;
        if (requestCode == 0) {
            if (grantResults.length > 0) {
                result = grantResults[0];
            }
        }
    }


    private static void initAd() {
        // The three ad objects are built only in the completion callback, so Main's ad fields stay
        // null until the SDK reports that initialization is done.
        MobileAds.initialize(mMainActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                bannerAds = new BannerAds();
                rewardAds = new RewardAds();
                interstitialAds = new InterstitialAds();
            }
        });
    }


    public static String getDeviceId() {
        String androidId = "";
        try {
            // Catching Throwable makes any failure, including an activity that is not set yet,
            // return an empty string instead of throwing.
            androidId = Settings.Secure.getString(mMainActivity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
        }
        return androidId;
    }

    public static void onResume() {

    }

}
