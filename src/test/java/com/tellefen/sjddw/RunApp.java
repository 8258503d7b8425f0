/*
 * Drives the app from the command line under Robolectric: it reads call1, call2 and so on as
 * system properties, calls each named MainJSBridge method through reflection, and prints started
 * intents and log lines as they occur.
 */
package com.tellefen.sjddw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.tellefen.platforms.admob.MainJSBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.UUID;

/**
 * The README's example, no test: Robolectric launches MainActivity, then this does the game
 * engine's part. It calls the MainJSBridge methods given as -Dcall1=method:argument, -Dcall2=...,
 * in order, lets the main thread run after each, and prints the app's log, in which the scripts
 * handed back to the game stand under the tag ConchJNI.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Echoes every log line to standard output as it is written, so each ConchJNI script
        // prints right after the >>> line of the call that caused it.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's device has no android_id of its own.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        // The first missing number ends the run: with call1 and call3 given, call3 never runs.
        for (int i = 1; ; i++) {
            // Checked before each property lookup, so intents started by the last call are still
            // printed before the loop ends.
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + intent.toUri(0));
            }
            String given = System.getProperty("call" + i);
            if (given == null) break;
            // A limit of 2 keeps any later colons in the argument: setItem:a:b gives the method
            // setItem and the argument a:b.
            String[] call = given.split(":", 2);
            String param = call.length > 1 ? call[1] : "";
            System.out.println(">>> " + call[0] + "(" + param + ")");
            // The name must match a public static method that takes one String; any other name
            // throws and ends the run.
            MainJSBridge.class.getMethod(call[0], String.class).invoke(null, param);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
