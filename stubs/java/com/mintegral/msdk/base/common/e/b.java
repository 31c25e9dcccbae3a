// Stand-in for the Mintegral SDK's task runner (not the real SDK): runs a task as it is given, on the caller's thread.
package com.mintegral.msdk.base.common.e;

import android.content.Context;

public final class b {
    public b(Context context) {
    }

    public void b(a task) {
        task.a();
        task.b();
    }
}
