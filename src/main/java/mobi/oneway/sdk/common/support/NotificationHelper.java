/*
 * Builds low-priority notification builders that work across Android versions. Below Android O,
 * the plain builder is returned. On O and later, a channel derived from the name is created and
 * attached when the support library's builder has setChannelId. Otherwise the builder is returned
 * only if the app targets an SDK below O, and null otherwise.
 */
package mobi.oneway.sdk.common.support;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class NotificationHelper extends ContextHolder {

    /**
     * Tri-state cache: null means not yet probed, and after the first supportsChannels call it
     * holds the result of the reflection probe.
     */
    private static Boolean channelAvailable = null;

    /**
     * 无法设置通知渠道且 targetSdkVersion >= 26 时返回 null
     */
    @Nullable
    public static NotificationCompat.Builder createNotification(Context context, String channelName) {
        // The createChannel result is checked first, then supportsChannels, and last the app's
        // target SDK. Null is returned only on O or later when no usable channel exists and the
        // target SDK is O or higher.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_LOW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return builder;
        }

        String channelId = createChannel(channelName);
        // A null channel id from a missing NotificationManager, or a builder lacking setChannelId,
        // falls through to the target SDK check.
        if (!TextUtils.isEmpty(channelId) && supportsChannels()) {
            builder.setChannelId(channelId);
            return builder;
        }
        if (AndroidUtil.getTargetSdkVersion(getContext()) < Build.VERSION_CODES.O) {
            return builder;
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static String createChannel(String channelName) {
        // The id is "owc_" followed by the name's hash code, so the same name always maps to the
        // same channel, and re-creating an existing channel just reuses it.
        String channelId = "owc_" + channelName.hashCode();

        NotificationChannel notificationChannel
                = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return null;
        }
        notificationManager.createNotificationChannel(notificationChannel);

        return channelId;
    }

    /**
     * Detects via reflection whether the bundled NotificationCompat.Builder declares
     * setChannelId(String), and caches the answer.
     */
    private static boolean supportsChannels() {
        if (channelAvailable != null) {
            return channelAvailable;
        }

        try {
            Method method = NotificationCompat.Builder.class.getDeclaredMethod("setChannelId", String.class);
            // getDeclaredMethod throws rather than returning null, so any failure lands in the
            // catch and caches FALSE.
            channelAvailable = method != null;
        } catch (Throwable t) {
            SdkLog.warn("NoSuchMethod: NotificationCompat.Build.setChannelId(), please update your appcompat-v7 library.");
            channelAvailable = Boolean.FALSE;
        }

        return channelAvailable;
    }
}
