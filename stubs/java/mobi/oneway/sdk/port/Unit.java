// Stand-in for the Oneway SDK's ad unit port (not the real SDK): the activity an ad is being shown in, set by
// the ads while shown.
package mobi.oneway.sdk.port;

import android.app.Activity;

public class Unit {

    private static Activity actAdShow;

    public static Activity getActAdShow() {
        return actAdShow;
    }

    public static void setActAdShow(Activity activity) {
        actAdShow = activity;
    }
}
