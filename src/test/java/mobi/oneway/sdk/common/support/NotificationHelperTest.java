/*
 * Checks that NotificationHelper gives builders tied to a low-importance channel named after the
 * text passed in. The channel is created once no matter how often it is requested, and a null
 * channel name throws.
 */
package mobi.oneway.sdk.common.support;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.oneway.sdk.OnewaySdk;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void notificationGetsLowChannelNamedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnewaySdk.configure(activity, "pub");
        // The expected id is owc_ followed by the name's String.hashCode, so one name always maps
        // to one channel id.
        String id = "owc_" + "Downloads".hashCode();

        assertEquals(id, NotificationHelper.createNotification(activity, "Downloads").build().getChannelId());
        assertEquals(id, NotificationHelper.createNotification(activity, "Downloads").build().getChannelId());

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications but one channel: the second request reuses the existing channel.
        assertEquals(1, manager.getNotificationChannels().size());
        NotificationChannel channel = manager.getNotificationChannel(id);
        assertEquals("Downloads", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
    }

    @Test(expected = NullPointerException.class)
    public void nullChannelNameThrows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnewaySdk.configure(activity, "pub");
        NotificationHelper.createNotification(activity, null);
    }
}
