/*
 * Runs AdmobNativeAdapter against the ad loader classes on the test classpath and records what it
 * hands RecordingAdapterListener. Loads are answered on the main looper, so each test idles it
 * before checking. Install ads arrive as CampaignEx objects through onAdLoaded, content ads loaded
 * with loadMode 1 arrive as frames, and registerView wires a view's click back to the listener.
 */
package com.mintegral.msdk.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.mintegral.msdk.base.entity.CampaignEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobNativeAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initNeedsContextUnitIdTypeAndFlag() {
        // init succeeds only with a Context, a non-empty unit id, a third value and a Boolean
        // flag, in that order; an empty id, a missing or null flag and swapped arguments all
        // return false.
        assertTrue(new AdmobNativeAdapter().init(context, "unit", "both", false));
        assertFalse(new AdmobNativeAdapter().init(context, "", "both", false));
        assertFalse(new AdmobNativeAdapter().init(context, "unit", "both"));
        assertFalse(new AdmobNativeAdapter().init(context, "unit", "both", null));
        assertFalse(new AdmobNativeAdapter().init("unit", context, "both", false));
    }

    @Test
    public void loadsAnInstallAdAsCampaignAndReportsItsClick() {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter();
        RecordingAdapterListener listener = new RecordingAdapterListener();
        // A null type is accepted here, and the loaded ad still comes back as an install ad with
        // subtype admob_type.
        adapter.init(context, "unit", null, false);
        assertTrue(adapter.loadAd(listener));
        // The load result is posted to the main looper, so nothing reaches the listener until this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.campaigns.size());
        CampaignEx campaign = (CampaignEx) listener.campaigns.get(0);
        assertEquals("admob_type", campaign.getSubType());
        assertTrue(campaign.getNativead() instanceof NativeAppInstallAd);
        assertEquals("Ad unit", campaign.getAppName());
        // Install campaigns carry a drawable, while the content frame below carries only image
        // URLs.
        assertNotNull(campaign.getBigDrawable());

        NativeAppInstallAdView view = new NativeAppInstallAdView(context);
        // The click on the view must report the very campaign object that was registered with it.
        adapter.registerView(campaign, view);
        view.performClick();
        assertSame(campaign, listener.clicked);
    }

    @Test
    public void contentAdComesAsFrameWithUrlsOnly() {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter();
        RecordingAdapterListener listener = new RecordingAdapterListener();
        adapter.init(context, "unit", "admob_content", true);
        // Set after init and before loadAd; with 1, the result goes to onFrameAdLoaded and the
        // campaigns list stays empty.
        adapter.loadMode = 1;
        adapter.loadAd(listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(listener.campaigns.isEmpty());
        CampaignEx campaign = listener.frames.get(0).getCampaigns().get(0);
        assertEquals("admob_content", campaign.getSubType());
        assertNotNull(campaign.getImageUrl());
        assertNull(campaign.getBigDrawable());
    }

    @Test
    public void failedLoadReportsTheErrorCode() {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter();
        RecordingAdapterListener listener = new RecordingAdapterListener();
        // init returns false for the empty unit id, but loadAd still runs, and the failure arrives
        // as an error message with code 1.
        assertFalse(adapter.init(context, "", "both", false));
        adapter.loadAd(listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("admob load error 1", listener.errors.get(0));
        assertTrue(listener.campaigns.isEmpty());
    }

    @Test
    public void installAdWithoutImageUriIsStillDelivered() throws Exception {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter();
        RecordingAdapterListener listener = new RecordingAdapterListener();
        adapter.init(context, "unit", "both", false);
        // loadAd is called first so that the adapter's builder field holds a builder whose install
        // listener can be reached below.
        adapter.loadAd(listener);
        Constructor<NativeAd.Image> image = NativeAd.Image.class.getDeclaredConstructor(Uri.class, Drawable.class);
        image.setAccessible(true);
        // An image with neither a URI nor a drawable, built through the non-public constructor.
        final NativeAd.Image noUri = image.newInstance(null, null);
        // Reflection reaches the install listener the adapter gave its builder and calls it
        // directly and synchronously, so no looper idle is needed before the check.
        Field builder = AdmobNativeAdapter.class.getDeclaredField("builder");
        Field install = AdLoader.Builder.class.getDeclaredField("installListener");
        builder.setAccessible(true);
        install.setAccessible(true);
        ((NativeAppInstallAd.OnAppInstallAdLoadedListener) install.get(builder.get(adapter)))
                .onAppInstallAdLoaded(new NativeAppInstallAd("unit", true) {
                    @Override
                    public List<NativeAd.Image> getImages() {
                        return Collections.singletonList(noUri);
                    }
                });

        // The campaign is still delivered; its image URL is simply null.
        assertNull(((CampaignEx) listener.campaigns.get(0)).getImageUrl());
    }
}
