// Stand-in for the Oneway SDK's Android helpers (not the real SDK).
package mobi.oneway.sdk.common.support;

import android.content.Context;

public class AndroidUtil extends ContextHolder {

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
