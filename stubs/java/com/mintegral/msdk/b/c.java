// Stand-in for the Mintegral SDK's setting preloader (not the real SDK): fetches an app's setting into the store.
package com.mintegral.msdk.b;

import android.content.Context;
import android.text.TextUtils;

public final class c {
    public void a(Context context, String appId, String appKey) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            b.a().a(appId, new a_2());
        }
    }
}
