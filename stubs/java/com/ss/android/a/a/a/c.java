// Stand-in for the Toutiao SDK's download API (not the real SDK): an event reporter.
package com.ss.android.a.a.a;

import java.util.Map;

public interface c {
    void a$767bd7d1(String sessionId, String appKey, Map<String, Object> params, com.liulishuo.okdownload.core.g.c client);
}
