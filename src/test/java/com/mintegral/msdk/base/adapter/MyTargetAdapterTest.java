/*
 * Runs MyTargetAdapter with a placement id string and, after idling the main looper, checks what
 * it reported to RecordingAdapterListener. The id must parse as a number when the ad loads, adType
 * 1 switches delivery to frames, and slot 0 yields a no-ad error.
 */
package com.mintegral.msdk.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mintegral.msdk.base.entity.CampaignEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.mail.android.mytarget.nativeads.NativePromoAd;
import ru.mail.android.mytarget.nativeads.views.ContentStreamAdView;

@RunWith(RobolectricTestRunner.class)
public class MyTargetAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initNeedsContextAndPlacementId() {
        assertTrue(new MyTargetAdapter().init(context, "123"));
        assertFalse(new MyTargetAdapter().init(context, ""));
        // A missing id, or an id placed before the context, makes init return false.
        assertFalse(new MyTargetAdapter().init(context));
        assertFalse(new MyTargetAdapter().init("123", context));
    }

    @Test
    public void loadsPromoAdAsCampaignAndReportsItsClick() {
        MyTargetAdapter adapter = new MyTargetAdapter();
        RecordingAdapterListener listener = new RecordingAdapterListener();
        adapter.init(context, "123");
        assertTrue(adapter.loadAd(listener));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.campaigns.size());
        CampaignEx campaign = (CampaignEx) listener.campaigns.get(0);
        assertTrue(campaign.getNativead() instanceof NativePromoAd);
        assertEquals("Ad 123", campaign.getAppName());
        assertNotNull(campaign.getBigDrawable());
        // The adapter keeps the same delivered campaign in its own campaigns list.
        assertSame(campaign, adapter.campaigns.get(0));

        ContentStreamAdView view = new ContentStreamAdView(context);
        adapter.registerView(campaign, view);
        view.performClick();
        assertSame(campaign, listener.clicked);
    }

    @Test
    public void loadAsFrameAndNoAdAsError() {
        MyTargetAdapter adapter = new MyTargetAdapter();
        RecordingAdapterListener listener = new RecordingAdapterListener();
        adapter.init(context, "123");
        // One adapter serves two loads: the first with id 123 and adType 1, the second after
        // re-init with id 0. A single idle settles both, giving one frame and one error.
        adapter.adType = 1;
        adapter.loadAd(listener);
        adapter.init(context, "0");
        adapter.loadAd(listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.frames.size());
        assertEquals("mytarget load error msg:no ad for slot 0", listener.errors.get(0));
    }

    @Test
    public void placementIdThatIsNoNumberFailsTheLoad() {
        MyTargetAdapter adapter = new MyTargetAdapter();
        RecordingAdapterListener listener = new RecordingAdapterListener();
        assertTrue(adapter.init(context, "slot-1"));
        // init accepts any string, but loadAd returns false and reports the error before it
        // returns, with no looper drain.
        assertFalse(adapter.loadAd(listener));
        assertEquals(1, listener.errors.size());
    }
}
