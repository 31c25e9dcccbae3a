// Stand-in for the Mintegral SDK's installed-app table (not the real SDK): one record per package, stored in i's database.
package com.mintegral.msdk.base.b;

import android.content.SharedPreferences;

import com.mintegral.msdk.base.entity.k;

public final class p {
    private final SharedPreferences db;

    private p(SharedPreferences db) {
        this.db = db;
    }

    public static p a(SharedPreferences db) {
        return new p(db);
    }

    /** The stored record of the package, or null. */
    public k a(String packageName) {
        String row = db.getString("app_" + packageName, null);
        if (row == null) {
            return null;
        }
        String[] cols = row.split(",");
        k record = new k();
        record.a(packageName);
        record.a(Integer.parseInt(cols[0]));
        record.a(Long.parseLong(cols[1]));
        return record;
    }

    public void a(k record) {
        db.edit().putString("app_" + record.a(), record.b() + "," + record.c()).apply();
    }
}
