/*
 * Launches the app and hands three lifecycle events to Main: creation, where Main sets itself up,
 * then permission answers and resumes.
 */
package com.tellefen.sjddw;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tellefen.platforms.admob.Main;

/**
 * The app's start: the game engine's view is not part of this project, so the activity only joins
 * Main.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the tests show that Main asks for permissions here and
        // creates its ad objects once the ad SDK reports ready.
        Main.init(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Main.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Main.onResume();
    }
}
