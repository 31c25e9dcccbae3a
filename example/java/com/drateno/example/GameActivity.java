/*
 * An empty FrameLayout screen that initialises the SDK with appKey in onCreate and forwards each
 * lifecycle step to Yodo1Advert. The SDK hears start and resume after the framework, and pause,
 * stop and destroy before it.
 */
package com.drateno.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.drateno.advert.open.Yodo1Advert;

/**
 * The example game's activity: a plain screen that does the game's part of the SDK's lifecycle.
 */
public class GameActivity extends Activity {
    /**
     * Static and read in onCreate, so a value set before the activity is built is the one passed
     * to initSDK.
     */
    static String appKey = "demo-app-key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This FrameLayout becomes the child of the content root that ExampleGame.countBanners and
        // the splash command search.
        setContentView(new FrameLayout(this));
        Yodo1Advert.initSDK(this, appKey);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Yodo1Advert.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Yodo1Advert.onResume(this);
    }

    @Override
    protected void onPause() {
        Yodo1Advert.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Yodo1Advert.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Yodo1Advert.onDestroy(this);
        super.onDestroy();
    }
}
