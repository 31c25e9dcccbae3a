// Stand-in for the Mintegral SDK's database (not the real SDK): kept in the app's shared preferences.
package com.mintegral.msdk.base.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class i {
    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences("mintegral_db", Context.MODE_PRIVATE);
    }
}
