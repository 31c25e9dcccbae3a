// Stand-in for the Oneway SDK's thread helper (not the real SDK): runs at once on the main thread, else posts
// to the main looper.
package mobi.oneway.sdk.common.support;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }
}
