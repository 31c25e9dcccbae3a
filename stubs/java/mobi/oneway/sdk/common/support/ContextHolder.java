// Stand-in for the Oneway SDK's context base class (not the real SDK): the context of the activity given to
// OnewaySdk.configure, and its system services.
package mobi.oneway.sdk.common.support;

import android.content.Context;

import mobi.oneway.sdk.core.AppContext;

public class ContextHolder {

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static Object getSystemService(String name) {
        return getContext().getSystemService(name);
    }
}
