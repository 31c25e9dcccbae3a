// Stand-in for the Toutiao SDK's UI helper (not the real SDK): dp to pixels.
package com.bytedance.sdk.openadsdk.g;

import android.content.Context;

public class x {
    public static float a(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
