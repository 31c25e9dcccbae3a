/*
 * Feeds MTGInterstitialVideoHandler calls through run(), which executes them and then drains the
 * main looper. Each listener callback is recorded as a short string in events, so the whole
 * sequence can be compared at once. Handlers are built with a null context and the given unit id.
 */
package com.mintegral.msdk.interstitialvideo.out;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MTGInterstitialVideoHandlerTest {
    private final List<String> events = new ArrayList<>();

    private MTGInterstitialVideoHandler handler(String unitId) {
        MTGInterstitialVideoHandler handler = new MTGInterstitialVideoHandler(null, unitId);
        handler.setRewardVideoListener(new InterstitialVideoListenr() {
            @Override
            public void onVideoLoadSuccess(String unit) {
                events.add("loaded " + unit);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                events.add("load failed");
            }

            @Override
            public void onShowFail(String errorMsg) {
                events.add("show failed");
            }

            @Override
            public void onAdShow() {
                events.add("shown");
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                events.add("closed " + isCompleteView);
            }

            @Override
            public void onVideoAdClicked(String unit) {
                events.add("clicked");
            }
        });
        return handler;
    }

    private void run(Runnable calls) {
        calls.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsThenShowsOnce() {
        final MTGInterstitialVideoHandler handler = handler("unit-a");
        // The load and both shows are issued before the looper drains. The expected events show
        // the first show succeeding with a complete view and the second failing, so one load
        // serves one show.
        run(new Runnable() {
            @Override
            public void run() {
                handler.load();
                handler.show();
                handler.show();
            }
        });
        assertEquals("[loaded unit-a, shown, closed true, show failed]", events.toString());
    }

    @Test
    public void noUnitIdOrClearedCacheLeavesNothingToShow() {
        // An empty unit id makes load fail.
        final MTGInterstitialVideoHandler noUnit = handler("");
        final MTGInterstitialVideoHandler cleared = handler("unit-b");
        run(new Runnable() {
            @Override
            public void run() {
                noUnit.load();
                cleared.load();
            }
        });
        // A separate run lets the unit-b load finish before clearVideoCache is called.
        run(new Runnable() {
            @Override
            public void run() {
                cleared.clearVideoCache();
                noUnit.show();
                cleared.show();
            }
        });
        // Both shows fail: one handler never loaded, and the other's cached video was cleared.
        assertEquals("[load failed, loaded unit-b, show failed, show failed]", events.toString());
    }
}
