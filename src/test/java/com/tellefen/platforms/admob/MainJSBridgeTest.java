/*
 * Robolectric tests that start MainActivity, call the static MainJSBridge methods as the game
 * would, and check what comes back: the scripts the ConchJNI stub logs, the banner under the
 * activity's content, started intents, stored values and permission requests. The stub ad SDK
 * answers only through tasks posted on the main looper, so each test that waits on an ad calls
 * idle() before it asserts.
 */
package com.tellefen.platforms.admob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.tellefen.platforms.common.utils.AppSharedUtil;
import com.tellefen.sjddw.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainJSBridgeTest {

    /**
     * Order matters, since assertArrayEquals compares with Main's request element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void resetAds() {
        // These flags are static, so without this reset a test that sets one would change the
        // loads and shows of the tests after it.
        MobileAds.loadsFail = false;
        MobileAds.closedBeforeReward = false;
    }

    private Activity start() {
        // setup() also runs the main thread, so the ad SDK has answered when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the due main-looper tasks, which is where the stub SDK delivers its loads, shows
        // and closes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts handed back to the game through ConchJNI.RunJS. */
    private static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // The ConchJNI stub logs every script handed to RunJS under this tag, in call order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConchJNI")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    private static String lastScript() {
        List<String> scripts = scripts();
        return scripts.get(scripts.size() - 1);
    }

    private static FrameLayout banner(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // MainActivity sets no layout, so the content view's last child is taken as the banner
        // container Main adds; the cast fails if it is anything else.
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startAsksForPermissionsAndCreatesTheAdsOnceTheSdkIsReady() {
        // Cleared first so that non-null values afterwards prove that this start created the ads.
        Main.bannerAds = null;
        Main.rewardAds = null;
        Main.interstitialAds = null;
        AppSharedUtil.put(RuntimeEnvironment.getApplication(), "GAME_OPTION_LOCALIZE", "false");
        Activity activity = start();
        // Options stored before a start are read back at start.
        assertEquals("false", Main.game_option_localize);
        // Robolectric holds no permissions unless a test grants them, so the start asks for both.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Already set because setup() idled the looper, so the stub's posted initialization answer
        // has run.
        assertNotNull(Main.bannerAds);
        assertNotNull(Main.rewardAds);
        assertNotNull(Main.interstitialAds);

        // Reaches Main through MainActivity, and Main logs the request code under the tag test.
        activity.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("===debuglog==permission=requestCode: 0", ShadowLog.getLogsForTag("test").get(0).msg);
    }

    @Test
    public void startWithBothPermissionsGrantedRequestsNothing() {
        // Granted before the start, so Main finds both permissions held and asks for none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void showRewardAdsReportsRewardedClose() {
        start();
        MainJSBridge.showRewardAds("");
        idle();
        // The stub rewarded ad opens, earns the reward and closes, which comes back as type 3; the
        // ad loaded during start because loads succeed by default.
        assertEquals("Lq.admobapp.showRewardAdResult({\"type\":\"3\"})", lastScript());
    }

    @Test
    public void showRewardAdsReportsCloseWithoutReward() {
        start();
        // Set after the start: only show reads this flag, so the load made at start still
        // succeeds, and the viewer closes without the reward, giving type 2.
        MobileAds.closedBeforeReward = true;
        MainJSBridge.showRewardAds("");
        idle();
        assertEquals("Lq.admobapp.showRewardAdResult({\"type\":\"2\"})", lastScript());
    }

    @Test
    public void showRewardAdsAfterAFailedLoadReportsNotShownAlsoWhileLoading() {
        // Set before the start so that the rewarded ad loaded there fails and is not ready when
        // shown.
        MobileAds.loadsFail = true;
        start();
        MainJSBridge.showRewardAds("");
        // The first call reports "1" and starts a new load; the second runs while it is in flight.
        MainJSBridge.showRewardAds("");
        idle();
        String notShown = "Lq.admobapp.showRewardAdResult({\"type\":\"1\"})";
        // Exactly two scripts: the reloads fail as well and add no report of their own.
        assertEquals(List.of(notShown, notShown), scripts());
    }

    @Test
    public void showScreenAdsReportsClose() {
        start();
        MainJSBridge.showScreenAds("");
        idle();
        // The stub interstitial opens and closes with no reward step, and the close comes back as
        // type 3.
        assertEquals("Lq.admobapp.showScreenAdResult({\"type\":\"3\"})", lastScript());
    }

    @Test
    public void showScreenAdsWithoutALoadedAdReportsNotShown() {
        MobileAds.loadsFail = true;
        start();
        MainJSBridge.showScreenAds("");
        idle();
        // "1" at once for the ad not loaded, and no second report when the load that it starts fails.
        assertEquals(List.of("Lq.admobapp.showScreenAdResult({\"type\":\"1\"})"), scripts());
    }

    @Test
    public void showBannerAddsALoadedBannerAtTheBottom() {
        Activity activity = start();
        MainJSBridge.showBanner("");
        idle();
        FrameLayout banner = banner(activity);
        // Main puts the banner container at the bottom of the content frame, visible, with the
        // AdView as its first child.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void showBannerLoadsAgainAfterAFailedFirstLoad() {
        MobileAds.loadsFail = true;
        Activity activity = start();
        MainJSBridge.showBanner("");
        idle();
        MobileAds.loadsFail = false;
        MainJSBridge.showBanner("");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // One child, so the second call reuses the container instead of adding another.
        assertEquals(1, content.getChildCount());
        // The stub sets the minimum height only on a successful load, to 50 dp times the density,
        // e.g. 50 pixels at density 1.
        assertTrue(banner(activity).getChildAt(0).getMinimumHeight() > 0);
    }

    @Test
    public void hiddenBannerHidesItAndShowBannerShowsItAgain() {
        Activity activity = start();
        MainJSBridge.showBanner("");
        idle();
        MainJSBridge.hiddenBanner("");
        idle();
        // Hiding keeps the container in place and sets it to GONE; the next showBanner makes that
        // same container visible again.
        assertEquals(View.GONE, banner(activity).getVisibility());
        MainJSBridge.showBanner("");
        idle();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void getLaunchDataReportsUuidAndSource() {
        Activity activity = start();
        // Set after the start, so the bridge reads the id when it is called.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MainJSBridge.getLaunchData("");
        // No idle here: the script is logged inside the call, and with the activity started from a
        // plain intent both source fields come back as 0.
        assertEquals("Lq.admobapp.getLaunchDataResult({\"uuid\":\"a1b2c3\",\"sType\":0,\"sGameid\":0})", lastScript());
    }

    @Test
    public void getUuidReportsTheAndroidId() {
        Activity activity = start();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MainJSBridge.getUuid("");
        assertEquals("Lq.admobapp.getUuid('a1b2c3')", lastScript());
    }

    @Test
    public void naviToAppOpensTheUrlWithTheGameId() {
        Activity activity = start();
        MainJSBridge.naviToApp("{\"gameid\":7,\"url\":\"https://example.com/app\",\"url_fail\":\"https://example.com/store\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The game id is appended to url as a gameid query parameter; without checkActivities,
        // Robolectric records the start whether or not any activity handles it.
        assertEquals(Uri.parse("https://example.com/app?gameid=7"), intent.getData());
    }

    @Test
    public void naviToAppOpensUrlFailWhenUrlCannotBeOpened() {
        Activity activity = start();
        // With this on, an intent starts only if the package manager resolves it; only the store
        // address gets a handler below, so the app address cannot open and the bridge falls back
        // to url_fail.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/store"));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.browser";
        handler.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, handler);
        MainJSBridge.naviToApp("{\"gameid\":7,\"url\":\"https://example.com/app\",\"url_fail\":\"https://example.com/store\"}");
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void setItemStoresTheValueUnderItsKey() {
        Activity activity = start();
        MainJSBridge.setItem("{\"key\":\"level\",\"value\":\"12\"}");
        assertEquals("12", AppSharedUtil.get(activity, "level", null));
    }
}
