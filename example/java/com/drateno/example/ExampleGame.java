/*
 * Drives the ad SDK end to end inside a Robolectric test, with the test acting as the game. It
 * starts ConfigServer and registers two broadcast receivers: one prints ad events and one notes
 * when the online config arrives. It then creates the app and a GameActivity, whose lifecycle
 * methods call into Yodo1Advert, and hooks the Unity bridge so its messages are printed. Finally
 * it runs the space-separated words of the "game" system property one at a time. Time passes only
 * inside play, so posted callbacks and delayed tasks run only while play runs.
 */
package com.drateno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.advert.unity.UnityYodo1MessageListener;
import com.drateno.advert.unity.UnityYodo1SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import configserver.ConfigServer;

/**
 * The example game, run with Robolectric as its host (see README):
 *   mvn -q test -Dtest=ExampleGame -Dgame="log interstitial video banner"
 * It starts the config server stand-in, does the game's part (createApp, initSDK, lifecycle) and then
 * the commands given in -Dgame, printing every callback and Unity message. Commands:
 *   log, ready, interstitial, video, banner, align N, hide, remove, pause, resume, destroy, wait N,
 *   unity-interstitial, unity-video, unity-banner, unity-align N, unity-hide, unity-remove, unity-ready,
 *   and the Ksyun commands of KsyunCommands.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /**
     * Prefixes game output with "[game]" so it stands apart from log lines, which also reach
     * stdout when example.log is set.
     */
    static void say(String line) {
        System.out.println("[game] " + line);
    }

    /** Runs the main looper for the given time, as the device would. */
    static void play(long millis) throws InterruptedException {
        // Real sleep and looper idling advance together in 20 ms steps, so worker threads (real
        // time) and main-looper tasks (Robolectric clock) both move on. A time that is not a
        // multiple of 20 is rounded up: 50 runs three steps, 60 ms in all.
        for (long played = 0; played < millis; played += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    @Test
    public void play() throws Exception {
        // Routes android.util.Log output to stdout only when -Dexample.log is given.
        if (System.getProperty("example.log") != null) {
            ShadowLog.stream = System.out;
        }
        ConfigServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Prints every SDK ad broadcast with its "event" and "advertCode" extras.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                say("ad event broadcast: " + intent.getStringExtra("event") + " " + intent.getStringExtra("advertCode"));
            }
        }, new IntentFilter("com.drateno.advert.broadcast"));
        // A one-element array lets the anonymous receiver set the flag. The receiver runs on the
        // main looper, which only play drives, so the flag can only change during play.
        final boolean[] configArrived = {false};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                configArrived[0] = true;
                say("online config arrived");
            }
        }, new IntentFilter("cn.drateno.broadcastreceiverregister.OnlineConfig"));
        // Splits on runs of whitespace, so "wait 3 video" gives wait, 3, video. An empty property
        // gives one empty word, which the loop skips.
        String[] commands = System.getProperty("game", "").trim().split("\\s+");
        // Scanned before createApp so test mode is on before initSDK; the loop below calls
        // setOnLog again when it reaches "log".
        if (java.util.Arrays.asList(commands).contains("log")) {
            // A game turns on test mode before initSDK, so the integration check runs once the ads start.
            Yodo1Advert.setOnLog(true);
        }
        // Must come before the activity is built, because GameActivity.onCreate calls initSDK.
        Yodo1Advert.createApp(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so initSDK, onStart and
        // onResume all reach the SDK before any command runs.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        final Activity activity = controller.get();
        // Every UnityYodo1Advertising result comes back through this listener and is printed.
        UnityYodo1SDK.onCreate(activity, new UnityYodo1MessageListener() {
            @Override
            public void unitySendMessage(String gameObject, String callbackName, String sendMsg) {
                say("Unity " + gameObject + "." + callbackName + " <- " + sendMsg);
            }
        });
        // Waits at most 15 s, in 100 ms slices, for the config broadcast. If it never comes, the
        // commands still run after the extra second below.
        for (int waited = 0; !configArrived[0] && waited < 15000; waited += 100) {
            play(100);
        }
        play(1000);
        for (int i = 0; i < commands.length; i++) {
            String command = commands[i];
            if (command.isEmpty()) {
                continue;
            }
            say("> " + command);
            if (command.equals("log")) {
                Yodo1Advert.setOnLog(true);
            } else if (command.equals("ready")) {
                say("interstitialIsReady " + Yodo1Advert.interstitialIsReady(activity));
                say("videoIsReady " + Yodo1Advert.videoIsReady(activity));
            } else if (command.equals("interstitial")) {
                say("showInterstitial " + Yodo1Advert.showInterstitial(activity, interstitialCallback));
            } else if (command.equals("video")) {
                say("showVideo " + Yodo1Advert.showVideo(activity, videoCallback));
            } else if (command.equals("banner")) {
                Yodo1Advert.ShowBanner(activity, bannerCallback);
            } else if (command.equals("align")) {
                // ++i consumes the number so it is not run as a command. A missing or non-numeric
                // argument throws and ends the test; "wait" and "unity-align" behave the same way.
                Yodo1Advert.SetBannerAlign(activity, Integer.parseInt(commands[++i]));
            } else if (command.equals("hide")) {
                Yodo1Advert.HideBanner(activity);
            } else if (command.equals("remove")) {
                Yodo1Advert.RemoveBanner(activity);
            } else if (command.equals("pause")) {
                controller.pause();
            } else if (command.equals("resume")) {
                controller.resume();
            } else if (command.equals("destroy")) {
                // Walks pause, stop, destroy in order so GameActivity forwards each one to
                // Yodo1Advert. Later commands still use the same activity object.
                controller.pause().stop().destroy();
            } else if (command.equals("wait")) {
                // Takes seconds: "wait 3" plays 3000 ms, 150 steps of 20 ms.
                play(Long.parseLong(commands[++i]) * 1000);
            } else if (command.equals("unity-interstitial")) {
                UnityYodo1Advertising.showInterstitial("GameObject", "OnInterstitial");
            } else if (command.equals("unity-video")) {
                UnityYodo1Advertising.showVideo("GameObject", "OnVideo");
            } else if (command.equals("unity-banner")) {
                UnityYodo1Advertising.ShowBanner("GameObject", "OnBanner");
            } else if (command.equals("unity-align")) {
                UnityYodo1Advertising.SetBannerAlign(Integer.parseInt(commands[++i]));
            } else if (command.equals("unity-hide")) {
                UnityYodo1Advertising.HideBanner();
            } else if (command.equals("unity-remove")) {
                UnityYodo1Advertising.RemoveBanner();
            } else if (command.equals("unity-ready")) {
                say("Unity interstitialIsReady " + UnityYodo1Advertising.interstitialIsReady()
                        + ", videoIsReady " + UnityYodo1Advertising.videoIsReady());
            } else if (!KsyunCommands.run(activity, command)) {
                say("unknown command " + command);
            }
            // Two seconds of play after every command, so its callbacks and messages print before
            // the next command starts.
            play(2000);
            say("banner views on screen: " + countBanners(activity.findViewById(android.R.id.content)));
        }
    }

    /**
     * Depth-first count. A BannerView counts once and its children are not searched. Any view that
     * is neither a BannerView nor a ViewGroup adds 0.
     */
    private static int countBanners(View view) {
        if (view instanceof com.qq.e.ads.banner.BannerView) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countBanners(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /**
     * One callback instance per test object, reused for every "interstitial" command.
     */
    private final InterstitialCallback interstitialCallback = new InterstitialCallback() {
        @Override
        public void onInterstitialShow() {
            say("interstitial shown");
        }

        @Override
        public void onInterstitialClicked() {
            say("interstitial clicked");
        }

        @Override
        public void onInterstitialClosed() {
            say("interstitial closed");
        }

        @Override
        public void onInterstitialShowFailed(AdErrorCode adErrorCode) {
            say("interstitial failed " + adErrorCode);
        }
    };

    private final VideoCallback videoCallback = new VideoCallback() {
        @Override
        public void onStart() {
            say("video shown");
        }

        @Override
        public void onClicked() {
            say("video clicked");
        }

        @Override
        public void onCompleted() {
            say("video completed");
        }

        @Override
        public void onFinish() {
            say("video closed");
        }

        @Override
        public void onFailed() {
            say("video failed");
        }
    };

    private final BannerCallback bannerCallback = new BannerCallback() {
        @Override
        public void onBannerShow() {
            say("banner shown");
        }

        @Override
        public void onBannerClicked() {
            say("banner clicked");
        }

        @Override
        public void onBannerClosed() {
            say("banner closed");
        }

        @Override
        public void onBannerShowFailed(AdErrorCode adErrorCode) {
            say("banner failed " + adErrorCode);
        }
    };
}
