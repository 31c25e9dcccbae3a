// Stand-in for the Oneway SDK's entry point (not the real SDK): configure keeps the activity and publish id,
// and with a non-empty publish id starts the SDK, so its ads make themselves ready.
package mobi.oneway.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import mobi.oneway.sdk.core.AppContext;
import mobi.oneway.sdk.core.SdkInitializer;

public class OnewaySdk {

    public static void configure(Activity activity, String publishId) {
        AppContext.init(activity, publishId);
        if (!TextUtils.isEmpty(publishId)) {
            SdkInitializer.start();
        }
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
