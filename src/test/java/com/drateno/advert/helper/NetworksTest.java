package com.drateno.advert.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.advert.open.Yodo1Advert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetworksTest extends AdvertTestBase {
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
        AdvertHelper helper = launch("no-such-key", config("publish", "", "oneway"));
        assertTrue(Yodo1Advert.videoIsReady(activity));
        Yodo1Advert.showVideo(activity, video);
        play(1500);
        assertEquals(Arrays.asList("start", "completed", "finish"), heard);
        assertEquals(1, helper.videoAdverts.get(0).status);

        heard.clear();
        assertTrue(Yodo1Advert.interstitialIsReady(activity));
        Yodo1Advert.showInterstitial(activity, interstitial);
        play(1500);
        assertEquals(Arrays.asList("shown", "closed"), heard);
        assertEquals("oneway", helper.interstitialAdverts.get(0).advertId);
        assertEquals(1, helper.interstitialAdverts.get(0).status);
    }

    @Test
    public void onewayWithoutPublishIdFailsAndFallsBack() throws Exception {
        launch("no-such-key", config("", "", "oneway"));
        Yodo1Advert.showVideo(activity, video);
        play(500);
        assertEquals(Arrays.asList("failed"), heard);
        heard.clear();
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
        assertEquals(1, helper.interstitialAdverts.get(0).status);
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
        assertEquals(1, AdvertHelper.getInstance().interstitialAdverts.get(1).status);
    }
}
