/*
 * Drives the ad SDK end to end on Robolectric through Yodo1Advert and its Unity bridge. It covers
 * interstitial playlists built from server or cached config, fallback along the list, the interval
 * and master-switch checks, and the share-based reordering in showEnd. It also covers banner
 * alignment, rotation, hide and remove; video event translation; load-result analytics; lifecycle
 * forwarding; the debug-log marker file; and the integration check. Most tests launch with a
 * cached config built by config(extra). setConfigData swaps the config mid-test, and findBanner
 * locates the banner view in the activity's content tree.
 */
package com.drateno.advert.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drateno.advert.config.AdvertAdapterFactory;
import com.drateno.advert.config.AdvertType;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.advert.unity.UnityYodo1Advertising;
import com.drateno.advert.unity.UnityYodo1MessageListener;
import com.drateno.advert.unity.UnityYodo1SDK;
import com.qq.e.ads.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Yodo1AdvertTest extends AdvertTestBase {
    /**
     * The base config has both master switches on, gdt and mintegral interstitial settings, and
     * mintegral video settings with no reward unit id. extra is appended as further top-level
     * members, so it must be a member list with no leading comma.
     */
    private static String config(String extra) {
        return "{\"Platform_InterstitialAdMasterSwitch\":\"on\",\"Platform_VideoAdMasterSwitch\":\"on\","
                + "\"Platform_InterstitialAdConfig\":{\"gdt\":{\"ad_gdt_app_id\":\"a\",\"ad_gdt_interstitial_id\":\"i\"},"
                + "\"mintegral\":{\"ad_mintegral_appid\":\"a\",\"ad_mintegral_appkey\":\"k\"}},"
                + "\"Platform_VideoAdConfig\":{\"mintegral\":{\"ad_mintegral_appid\":\"a\",\"ad_mintegral_appkey\":\"k\"}}," + extra + "}";
    }

    @Test
    public void interstitialFromTheServerConfigShowsClosesReloadsAndCountsTheShow() throws Exception {
        final List<String> events = new ArrayList<String>();
        // Registered before launch so that no SDK broadcast is missed; each entry records the
        // event and advertCode extras.
        org.robolectric.RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getStringExtra("event") + " " + intent.getStringExtra("advertCode"));
            }
        }, new IntentFilter("com.drateno.advert.broadcast"));
        AdvertHelper helper = launch("demo-app-key", null);
        // With no cached config, the test expects these four networks from the config fetched at
        // launch.
        assertEquals(Arrays.asList("gdt", "mintegral", "oneway", "toutiao"), helper.interstitialPlaylist);
        assertTrue(AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Interstitial).containsKey("gdt"));
        assertTrue(Yodo1Advert.interstitialIsReady(activity));

        // showInterstitial returns true when a show starts; the callbacks arrive while the looper
        // is played.
        assertTrue(Yodo1Advert.showInterstitial(activity, interstitial));
        play(1500);
        assertEquals(Arrays.asList("shown", "closed"), heard);
        // The SDK broadcast names the events DisPlay and Close, with gdt as the code.
        assertEquals(Arrays.asList("DisPlay gdt", "Close gdt"), events);
        assertEquals(1, helper.interstitialShowCount);
        // gdt has had its share (1 of 1 against 0.4), so the next show starts elsewhere.
        assertEquals("mintegral", helper.interstitialPlaylist.get(0));
        // Half a second more gives gdt time to load its next interstitial after the close.
        play(500);
        assertTrue(((com.drateno.advert.interstitial.InterstitialAdvertBase) AdvertAdapterFactory.getInstance()
                .getAdapters(AdvertType.Interstitial).get("gdt")).interstitialAdvertIsLoaded(activity));
    }

    @Test
    public void cachedConfigStartsAdsAtOnceAndAMissingNetworkFallsBackToTheNext() throws Exception {
        AdvertHelper helper = launch("no-such-key", config(
                "\"Platform_InterstitialAdControl\":[{\"admob\":{\"ratio\":\"50\",\"maxShowTimes\":\"-1\"}},"
                        + "{\"mintegral\":{\"ratio\":\"30\",\"maxShowTimes\":\"-1\"}},{\"gdt\":{\"ratio\":\"20\",\"maxShowTimes\":\"-1\"}}]"));
        // At launch the playlist keeps the control list's order.
        assertEquals(Arrays.asList("admob", "mintegral", "gdt"), helper.interstitialPlaylist);
        // admob is not in the build; mintegral has no unit id and stays unloaded; gdt shows.
        assertTrue(Yodo1Advert.showInterstitial(activity, interstitial));
        play(1500);
        // The first two entries' failures reach no callback; only gdt's show and close are heard.
        assertEquals(Arrays.asList("shown", "closed"), heard);
    }

    @Test
    public void anEmptyRatioTakesNoShareAndThePlaylistIsStillBuilt() throws Exception {
        AdvertHelper helper = launch("no-such-key", config("\"Platform_InterstitialAdControl\":["
                + "{\"gdt\":{\"ratio\":\"\",\"maxShowTimes\":\"-1\"}},{\"mintegral\":{\"ratio\":\"1\",\"maxShowTimes\":\"-1\"}}]"));
        // An empty ratio string neither drops gdt nor stops the list from being built.
        assertEquals(Arrays.asList("gdt", "mintegral"), helper.interstitialPlaylist);
    }

    @Test
    public void interstitialChecksSwitchIntervalAndReportsFailureAtTheEndOfTheList() throws Exception {
        AdvertHelper helper = launch("no-such-key", config("\"Platform_InterstitialAdInterval\":\"60\","
                + "\"Platform_InterstitialAdControl\":[{\"gdt\":{\"ratio\":\"1\",\"maxShowTimes\":\"-1\"}},{\"admob\":{\"ratio\":\"1\",\"maxShowTimes\":\"-1\"}}]"));
        // The first show goes through gdt and stamps the show time that the 60-second interval is
        // measured from.
        Yodo1Advert.showInterstitial(activity, interstitial);
        play(1500);
        // A second show inside the interval returns false and reports MISS_INTERVAL at once.
        assertFalse(Yodo1Advert.showInterstitial(activity, interstitial));
        assertEquals("failed ADVERT_ERROR_MISS_INTERVAL", heard.get(heard.size() - 1));

        // Zeroing the last show time lets the interval pass; with gdt swapped for unity, no entry
        // can show.
        helper.lastInterstitialShowTime = 0;
        helper.interstitialPlaylist.remove("gdt");
        helper.interstitialPlaylist.add("unity");
        // Neither admob nor unity is in the build: each fails in turn, and the last entry reports it.
        heard.clear();
        Yodo1Advert.showInterstitial(activity, interstitial);
        // The failure is heard after idling alone, with no clock time passing, and only once for
        // the whole list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed ADVERT_ERROR_LOADED_FAILED"), heard);

        // With the master switch off, the call returns false and reports SWITCHCLOSE.
        setConfigData(config("\"Platform_InterstitialAdMasterSwitch\":\"off\""));
        assertFalse(Yodo1Advert.showInterstitial(activity, interstitial));
        assertEquals("failed ADVERT_ERROR_SWITCHCLOSE", heard.get(heard.size() - 1));
    }

    /**
     * Replaces the config's raw string and clears its parsed JSON together, so the two fields do
     * not disagree.
     */
    static void setConfigData(String json) throws Exception {
        Object config = com.drateno.onlineconfig.OnlineConfig.getInstance();
        java.lang.reflect.Field data = config.getClass().getDeclaredField("configData");
        data.setAccessible(true);
        data.set(config, json);
        java.lang.reflect.Field parsed = config.getClass().getDeclaredField("configJson");
        parsed.setAccessible(true);
        parsed.set(config, null);
    }

    @Test
    public void showEndCountsTheCodeAndMovesSlotsThatHadTheirShareToTheTail() throws Exception {
        AdvertHelper helper = launch("no-such-key", config("\"Platform_InterstitialAdControl\":["
                + "{\"gdt\":{\"ratio\":\"1\",\"maxShowTimes\":\"-1\"}},{\"mintegral\":{\"ratio\":\"3\",\"maxShowTimes\":\"2\"}},"
                + "{\"oneway\":{\"ratio\":\"0\",\"maxShowTimes\":\"-1\"}}]"));
        // The mixed-case code is still counted for the mintegral entry. Each share is its ratio
        // over the ratio total: gdt's 1 of 4 is 0.25 and mintegral's 3 of 4 is 0.75.
        helper.showEnd(AdvertType.Interstitial, "Mintegral");
        // mintegral 1/1 is past 0.75, gdt 0/1 is below 0.25; a ratio of 0 always leads.
        assertEquals(Arrays.asList("oneway", "gdt", "mintegral"), helper.interstitialPlaylist);
        helper.showEnd(AdvertType.Interstitial, "gdt");
        // Now gdt's 1 of 2 shows is 0.5, past its 0.25 share, so gdt moves to the tail, while
        // mintegral's 0.5 stays under 0.75.
        assertEquals(Arrays.asList("oneway", "mintegral", "gdt"), helper.interstitialPlaylist);
        helper.showEnd(AdvertType.Interstitial, "mintegral");
        // mintegral reached maxShowTimes 2 and leaves the playlist.
        assertEquals(Arrays.asList("oneway", "gdt"), helper.interstitialPlaylist);
    }

    @Test
    public void bannerShowsAlignedRotatesHidesAndIsRemoved() throws Exception {
        launch("demo-app-key", null);
        // The test expects align value 9 to set both the left and the top rules.
        Yodo1Advert.SetBannerAlign(activity, 9);
        Yodo1Advert.ShowBanner(activity, banner);
        shadowOf(Looper.getMainLooper()).idle();
        // The banner view is found by its type, wherever in the content tree it was attached.
        BannerView view = findBanner(activity.findViewById(android.R.id.content));
        int[] rules = ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(Arrays.asList("banner shown"), heard);

        // Thirty seconds of looper time brings a second show, because the banner rotates on a
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(Arrays.asList("banner shown", "banner shown"), heard);

        Yodo1Advert.HideBanner(activity);
        // Hiding detaches the view from its parent.
        assertNull(view.getParent());
        // A hidden banner stays hidden: the switching cycle passes with no new show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertNull(findBanner(activity.findViewById(android.R.id.content)));
        assertEquals(2, heard.size());
        // Showing again reattaches the same view instance.
        Yodo1Advert.ShowBanner(activity, banner);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getParent() != null);
        Yodo1Advert.RemoveBanner(activity);
        assertNull(view.getParent());
        assertNull(findBanner(activity.findViewById(android.R.id.content)));
        // After removal, sixty more seconds bring no further show, so heard stays at three
        // entries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(3, heard.size());
    }

    /**
     * Depth-first search that returns the first BannerView in child order, or null when none is
     * attached.
     */
    private static BannerView findBanner(View view) {
        if (view instanceof BannerView) {
            return (BannerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BannerView found = findBanner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void videoFromMintegralStartsCompletesAndFinishesThroughUnity() throws Exception {
        launch("demo-app-key", null);
        // Unity messages are recorded as object.callback followed by the JSON payload.
        UnityYodo1SDK.onCreate(activity, new UnityYodo1MessageListener() {
            public void unitySendMessage(String gameObject, String callbackName, String sendMsg) {
                heard.add(gameObject + "." + callbackName + " " + sendMsg);
            }
        });
        assertTrue(UnityYodo1Advertising.videoIsReady());
        UnityYodo1Advertising.showVideo("Game", "OnVideo");
        play(1500);
        // Video messages carry resulType 1011 and interstitial messages 1012; the codes follow the
        // order of events, and advertCode stays empty.
        assertEquals(Arrays.asList("Game.OnVideo {\"resulType\":1011,\"code\":4,\"advertCode\":\"\"}",
                "Game.OnVideo {\"resulType\":1011,\"code\":1,\"advertCode\":\"\"}",
                "Game.OnVideo {\"resulType\":1011,\"code\":0,\"advertCode\":\"\"}"), heard);

        heard.clear();
        UnityYodo1Advertising.showInterstitial("Game", "OnInterstitial");
        play(1500);
        assertEquals(Arrays.asList("Game.OnInterstitial {\"resulType\":1012,\"code\":4,\"advertCode\":\"\"}",
                "Game.OnInterstitial {\"resulType\":1012,\"code\":0,\"advertCode\":\"\"}"), heard);
    }

    @Test
    public void videoCloseCountsAsFinishedOnlyWhenTheFinishCameFirst() throws Exception {
        AdvertHelper helper = launch("no-such-key", config("\"Platform_VideoAdControl\":[{\"mintegral\":{\"ratio\":\"1\",\"maxShowTimes\":\"-1\"}}]"));
        // The callback is built directly and fed adapter event numbers: 4 gives start and 0 gives
        // finish, with no completed because 5 never came.
        VideoShowCallback early = new VideoShowCallback(helper, activity, video);
        early.onShowEvent(4, "mintegral");
        early.onShowEvent(0, "mintegral");
        // Events reach the video callback through the main looper, so the looper is advanced
        // before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("start", "finish"), heard);

        heard.clear();
        VideoShowCallback watched = new VideoShowCallback(helper, activity, video);
        // Event 0 followed by 5 yields completed then finish once the looper runs, and no start,
        // because 4 never came.
        watched.onShowEvent(0, "mintegral");
        watched.onShowEvent(5, "mintegral");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("completed", "finish"), heard);

        heard.clear();
        // A show failure is reported at once, even on a callback that has already finished.
        watched.onShowFailed(0, "x", "mintegral");
        assertEquals(Arrays.asList("failed"), heard);
    }

    @Test
    public void videoLoadResultOneIsSuccessAndTwoIsFailure() throws Exception {
        AdvertHelper helper = launch("no-such-key", config("\"Platform_VideoAdControl\":[{\"mintegral\":{\"ratio\":\"1\",\"maxShowTimes\":\"-1\"}}]"));
        // Clearing the log first leaves only this callback's analytics lines.
        ShadowLog.clear();
        ReloadVideoCallback callback = new ReloadVideoCallback(null);
        callback.onSucceed(1, "mintegral");
        callback.onSucceed(2, "mintegral");
        // Result 3 logs nothing under the analytics tag, so only two results are read.
        callback.onSucceed(3, "mintegral");
        List<String> results = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("drateno-analytics")) {
            // Keeps only the word after "Result=" from each analytics line.
            results.add(item.msg.replaceAll(".*Result=(\\w+).*", "$1"));
        }
        assertEquals(Arrays.asList("success", "fail"), results);
        // Without a reward unit id Mintegral never loads, so no video is ready.
        assertFalse(Yodo1Advert.videoIsReady(activity));
        Yodo1Advert.showVideo(activity, video);
        // With no video ready, showVideo reports failed straight away, without the looper running.
        assertEquals(Arrays.asList("failed"), heard);
    }

    @Test
    public void lifecycleReachesPluginsAndAnalyticsAndDestroyUnregistersTheConfigReceiver() throws Exception {
        launch("demo-app-key", null);
        Intent configBroadcast = new Intent("cn.drateno.broadcastreceiverregister.OnlineConfig");
        // After launch, exactly one receiver listens for the config broadcast.
        assertEquals(1, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getReceiversForIntent(configBroadcast).size());
        ShadowLog.clear();
        Yodo1Advert.onResume(activity);
        Yodo1Advert.onPause(activity);
        Yodo1Advert.onDestroy(activity);
        // Resume, pause and destroy together give two analytics lines.
        assertEquals(2, ShadowLog.getLogsForTag("drateno-analytics").size());
        // Destroy unregisters the config receiver.
        assertEquals(0, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getReceiversForIntent(configBroadcast).size());
    }

    @Test
    public void anOpenLogMarkerOnExternalStorageTurnsOnDebugLogs() throws Exception {
        // The marker file in the external storage root holds openYodo1Log and is written before
        // launch, since the base class resets debugEnabled to false before each test.
        java.io.FileOutputStream marker = new java.io.FileOutputStream(
                new java.io.File(android.os.Environment.getExternalStorageDirectory(), ".drateno"));
        marker.write("openYodo1Log".getBytes());
        marker.close();
        launch("demo-app-key", null);
        boolean debug = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("drateno-games-sdk")) {
            // A single DEBUG-level line under the SDK tag is enough to show that debug logs were
            // switched on.
            debug |= item.type == Log.DEBUG;
        }
        assertTrue(debug);
    }

    @Test
    public void testModeRunsEachPluginsIntegrationCheck() throws Exception {
        // Log mode is switched on before launch and after the base class has reset it.
        Yodo1Advert.setOnLog(true);
        launch("demo-app-key", null);
        play(500);
        List<String> checked = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Yodo1IntegrationHelper")) {
            checked.add(item.msg);
        }
        // Passing the logged lines as the message shows all of them when the check fails.
        assertTrue(checked.toString(), checked.contains("com.qq.e.ads.ADActivity - MISSING"));
        assertTrue(checked.toString(), checked.contains("com.mintegral.msdk.shell.MTGService - MISSING"));
    }
}
