// Stand-in for the Toutiao SDK's download library (not the real SDK): makes dialog builders.
package com.ss.android.socialbase.appdownloader.dialog;

import android.content.Context;

public interface DialogBuilderFactory {
    DialogBuilder createBuilder(Context context);
}
