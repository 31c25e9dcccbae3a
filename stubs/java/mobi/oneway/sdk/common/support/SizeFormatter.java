// Stand-in for the Oneway SDK's size formatter (not the real SDK): "done/total" in megabytes.
package mobi.oneway.sdk.common.support;

import java.util.Locale;

public class SizeFormatter {

    public static String format(int done, int total) {
        return String.format(Locale.US, "%.1fM/%.1fM", done / 1048576f, total / 1048576f);
    }
}
