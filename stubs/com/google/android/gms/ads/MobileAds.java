// Stand-in for the Google Mobile Ads SDK, which no registry here serves (an ad service: not rebuilt).
// Every answer is posted on the main thread, never given inside the call. Loads succeed unless a
// test sets loadsFail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    /** Set by tests only: every ad load then fails. */
    public static boolean loadsFail = false;
    /** Set by tests only: the viewer closes a rewarded ad before earning the reward. */
    public static boolean closedBeforeReward = false;

    /**
     * Always completes here with no adapter setup, unlike the SDK's initialize.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Answers a load later: loaded runs on success, failed with the error otherwise. */
    public static void load(Runnable loaded, Consumer<LoadAdError> failed) {
        post(() -> {
            if (loadsFail) {
                failed.accept(new LoadAdError(3, "No fill."));
            } else {
                loaded.run();
            }
        });
    }
}
