// Stand-in for the Toutiao SDK's download API (not the real SDK): a source of extra JSON for events.
package com.ss.android.a.a.a;

import org.json.JSONObject;

public interface e {
    JSONObject a();
}
