// Stand-in for the Mintegral SDK's setting store (not the real SDK): the settings fetched per app id, and the default one.
package com.mintegral.msdk.b;

import java.util.HashMap;
import java.util.Map;

public final class b {
    private static final b INSTANCE = new b();
    private final Map<String, a_2> settings = new HashMap<>();
    private final a_2 defaultSetting = new a_2();

    public static b a() {
        return INSTANCE;
    }

    /** The setting fetched for the app id, or null. */
    public synchronized a_2 b(String appId) {
        return settings.get(appId);
    }

    public a_2 b() {
        return defaultSetting;
    }

    synchronized void a(String appId, a_2 setting) {
        settings.put(appId, setting);
    }
}
