// Stand-in for the Oneway SDK's app context (not the real SDK): the activity and publish id given to
// OnewaySdk.configure, and what the package manager tells of the app.
package mobi.oneway.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class AppContext {

    private static Activity activity;
    private static String appId;

    public static void init(Activity configured, String publishId) {
        activity = configured;
        appId = publishId;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity == null ? null : activity.getApplicationContext();
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppName() {
        return getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString();
    }

    /**
     * The store that installed the app, null when it was not installed by one.
     */
    public static String getChannel() {
        return getContext().getPackageManager().getInstallerPackageName(getContext().getPackageName());
    }

    public static String getVersion() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
