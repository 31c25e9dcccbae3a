/*
 * Reads screen density, size and layout from the context held by ContextHolder. The density and
 * size values go through getDisplayMetrics, which falls back to an empty metrics object.
 */
package mobi.oneway.sdk.common.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 工具类：屏幕显示
 */
public class DisplayUtil extends ContextHolder {

    public static int getDensityDpi() {
        return getDisplayMetrics(getContext()).densityDpi;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics(getContext()) .widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics(getContext()).heightPixels;
    }

    public static int getScreenLayout() {
        return getContext().getResources().getConfiguration().screenLayout;
    }

    /**
     * The fallback DisplayMetrics has zero fields, so a missing context, Resources or metrics
     * yields 0 from the getters rather than a NullPointerException.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            return new DisplayMetrics();
        }
        Resources resources = context.getResources();
        DisplayMetrics result = null;
        if (resources != null) {
            result = resources.getDisplayMetrics();
        }

        if (result == null) {
            return new DisplayMetrics();
        }
        return result;
    }

}
