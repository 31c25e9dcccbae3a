// Stand-in for the Oneway SDK's message helper (not the real SDK): a short toast on the main thread.
package mobi.oneway.sdk.common.support;

import android.widget.Toast;

public class MessageUtils {

    public static void showToast(final String message) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
