/*
 * Runs the oneway and toutiao ad adapters through full launches whose cached config lists that
 * network first and gdt second. Each test checks the callbacks heard, the show counts, and the
 * fallback to gdt when the network lacks its id. Two tests build the oneway adapters directly,
 * pull their SDK listeners out by reflection and fire skip and error events at them. The last test
 * checks that the gdt banner reports every show call.
 */
package com.drateno.advert.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.advert.banner.BannerAdvert;
import com.drateno.advert.callback.AdShowListener;
import com.drateno.advert.config.AdvertAdapterFactory;
import com.drateno.advert.config.AdvertType;
import com.drateno.advert.open.Yodo1Advert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import mobi.oneway.sdk.OWInterstitialAdListener;
import mobi.oneway.sdk.OWRewardedAdListener;
import mobi.oneway.sdk.OnewayAdCloseType;
import mobi.oneway.sdk.OnewaySdkError;

@RunWith(RobolectricTestRunner.class)
public class NetworksTest extends AdvertTestBase {
    /**
     * Records raw adapter events by number and failures by their info text, for the tests that
     * bypass AdvertHelper.
     */
    private final AdShowListener adapterHeard = new AdShowListener() {
        public void onShowEvent(int event, String advertCode) { heard.add("event " + event); }
        public void onShowFailed(int errorCode, String errorInfo, String advertCode) { heard.add("failed " + errorInfo); }
    };

    /**
     * Both control lists get first and then gdt, each with ratio 1 and no show cap; an empty
     * oneway or toutiao id builds the fallback cases. Example: config("", "slot", "toutiao") leads
     * with toutiao, whose interstitial id is "slot", while oneway's publish id is empty.
     */
    private static String config(String oneway, String toutiao, String first) {
        String control = "[{\"" + first + "\":{\"ratio\":\"1\",\"maxShowTimes\":\"-1\"}},{\"gdt\":{\"ratio\":\"1\",\"maxShowTimes\":\"-1\"}}]";
        return "{\"Platform_InterstitialAdMasterSwitch\":\"on\",\"Platform_VideoAdMasterSwitch\":\"on\","
                + "\"Platform_InterstitialAdControl\":" + control + ",\"Platform_VideoAdControl\":" + control + ","
                + "\"Platform_InterstitialAdConfig\":{\"gdt\":{\"ad_gdt_app_id\":\"a\",\"ad_gdt_interstitial_id\":\"i\"},"
                + "\"toutiao_gp\":{\"ad_toutiao_appid\":\"t\",\"ad_toutiao_interstitial_id\":\"" + toutiao + "\"}},"
                + "\"Platform_VideoAdConfig\":{\"oneway\":{\"ad_oneway_publish_id\":\"" + oneway + "\"}}}";
    }

    @Test
    public void onewayShowsVideoAndInterstitialAndItsShowsAreCounted() throws Exception {
        // This launch puts oneway first for both video and interstitial, with a publish id set.
        AdvertHelper helper = launch("no-such-key", config("publish", "", "oneway"));
        assertTrue(Yodo1Advert.videoIsReady(activity));
        Yodo1Advert.showVideo(activity, video);
        play(1500);
        assertEquals(Arrays.asList("start", "completed", "finish"), heard);
        // The show is counted on the first entry of the video playlist.
        assertEquals(1, helper.videoAdverts.get(0).showTimes);

        heard.clear();
        assertTrue(Yodo1Advert.interstitialIsReady(activity));
        Yodo1Advert.showInterstitial(activity, interstitial);
        play(1500);
        assertEquals(Arrays.asList("shown", "closed"), heard);
        // After the show, oneway is still at the head of the interstitial list and carries the
        // count.
        assertEquals("oneway", helper.interstitialAdverts.get(0).advertId);
        assertEquals(1, helper.interstitialAdverts.get(0).showTimes);
    }

    @Test
    public void onewayWithoutPublishIdFailsAndFallsBack() throws Exception {
        launch("no-such-key", config("", "", "oneway"));
        // With an empty publish id, the video show reports only "failed".
        Yodo1Advert.showVideo(activity, video);
        play(500);
        assertEquals(Arrays.asList("failed"), heard);
        heard.clear();
        // The interstitial still shows, through gdt further down the list.
        Yodo1Advert.showInterstitial(activity, interstitial);
        play(1500);
        assertEquals(Arrays.asList("shown", "closed"), heard);
    }

    @Test
    public void toutiaoLoadsShowsClosesAndReloads() throws Exception {
        AdvertHelper helper = launch("no-such-key", config("", "slot", "toutiao"));
        assertTrue(Yodo1Advert.interstitialIsReady(activity));
        Yodo1Advert.showInterstitial(activity, interstitial);
        play(1500);
        assertEquals(Arrays.asList("shown", "closed"), heard);
        assertEquals(1, helper.interstitialAdverts.get(0).showTimes);
        // After the close, the toutiao adapter has loaded a new interstitial.
        assertTrue(((com.drateno.advert.interstitial.InterstitialAdvertBase) com.drateno.advert.config.AdvertAdapterFactory
                .getInstance().getAdapters(com.drateno.advert.config.AdvertType.Interstitial).get("toutiao"))
                .interstitialAdvertIsLoaded(activity));
    }

    @Test
    public void toutiaoWithoutSlotIdFailsAndFallsBack() throws Exception {
        launch("no-such-key", config("", "", "toutiao"));
        Yodo1Advert.showInterstitial(activity, interstitial);
        play(1500);
        assertEquals(Arrays.asList("shown", "closed"), heard);
        // Index 1 is gdt, the entry that showed in toutiao's place.
        assertEquals(1, AdvertHelper.getInstance().interstitialAdverts.get(1).showTimes);
    }

    @Test
    public void onewaySkippedVideoClosesWithoutFinish() throws Exception {
        com.pritetor.adapter.video.AdvertAdapteroneway oneway = new com.pritetor.adapter.video.AdvertAdapteroneway();
        // A null activity is enough to set up the listener; clearing heard drops whatever the show
        // call itself reported.
        oneway.showVideoAdvert(null, adapterHeard);
        heard.clear();
        ((OWRewardedAdListener) get(oneway, "rewardedAdListener")).onAdClose("rewarded", OnewayAdCloseType.SKIPPED);
        // A skipped close reports only event 0, with no completion event before it.
        assertEquals(Arrays.asList("event 0"), heard);
    }

    @Test
    public void onewayShowErrorsReachTheShowListener() throws Exception {
        com.pritetor.adapter.video.AdvertAdapteroneway video = new com.pritetor.adapter.video.AdvertAdapteroneway();
        com.pritetor.adapter.interstitial.AdvertAdapteroneway interstitial = new com.pritetor.adapter.interstitial.AdvertAdapteroneway();
        video.showVideoAdvert(null, adapterHeard);
        interstitial.showIntersititalAdvert(null, adapterHeard);
        heard.clear();
        ((OWRewardedAdListener) get(video, "rewardedAdListener")).onSdkError(OnewaySdkError.SHOW_ERROR, "rewarded");
        ((OWInterstitialAdListener) get(interstitial, "interstitialAdListener")).onSdkError(OnewaySdkError.SHOW_ERROR, "interstitial");
        // Both the rewarded and the interstitial listener turn an SDK show error into
        // onShowFailed, with the error's name as the info text.
        assertEquals(Arrays.asList("failed SHOW_ERROR", "failed SHOW_ERROR"), heard);
    }

    @Test
    public void gdtBannerShownTwiceWithoutHideStaysShown() throws Exception {
        launch("demo-app-key", null);
        // The gdt banner adapter is taken straight from the factory after a launch with no cached
        // config.
        BannerAdvert gdt = (BannerAdvert) AdvertAdapterFactory.getInstance().getAdapters(AdvertType.Banner).get("gdt");
        gdt.showBanner(activity, adapterHeard);
        gdt.showBanner(activity, adapterHeard);
        // A second show with no hide in between is reported again as event 4 rather than ignored.
        assertEquals(Arrays.asList("event 4", "event 4"), heard);
    }
}
