/*
 * Covers small sdk.core helpers. PropertiesLoader reads asset properties. SqliteStatements
 * compiles insert, update and delete statements for one table and reads the app's version and name
 * from the package manager. PrefsHelper stores string preferences. PropertiesLoader is a
 * singleton, so its static instance is reset by reflection to give each case a fresh loader.
 */
package com.drateno.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ss.android.socialbase.downloader.h.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void propertiesComeFromTheFirstAssetFileReadAndAMissingFileGivesNone() throws Exception {
        // Nulling the private static instance forces getInstance to build a new loader, so state
        // left by earlier reads cannot leak in.
        Field instance = PropertiesLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // An asset file that does not exist gives null and not an exception.
        assertNull(PropertiesLoader.getInstance().getProperty(context, "missing.properties", "versionname"));

        instance.set(null, null);
        PropertiesLoader loader = PropertiesLoader.getInstance();
        assertEquals("1.0.0", loader.getProperty(context, "version.properties", "versionname"));
        // Once version.properties has been read, a request naming a missing file still answers
        // "1.0.0". The loader keeps the first file it read and ignores later file names.
        assertEquals("1.0.0", loader.getProperty(context, "missing.properties", "versionname"));
        assertNull(loader.getProperty(context, "version.properties", "nokey"));
        assertSame(loader, PropertiesLoader.getInstance());
    }

    @Test
    public void statementsInsertUpdateAndDeleteRowsOfTheTable() {
        // A null path gives an in-memory database, so nothing is left on disk between tests.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (id INTEGER, name TEXT)");
        String[] columns = {"id", "name"};
        // Insert binds values in column order. Update binds the columns and then the where columns
        // (indices 1-2 set the values, 3-4 match id and name). Delete binds only the where
        // columns.
        SqliteStatements statements = new SqliteStatements(db, "t", columns, new String[]{"id", "name"});

        SQLiteStatement insert = statements.getInsertStatement();
        // The compiled statement is cached and handed back on each call, so bindings stay shared
        // between callers.
        assertSame(insert, statements.getInsertStatement());
        for (int id = 1; id <= 3; id++) {
            insert.bindLong(1, id);
            insert.bindString(2, "n" + id);
            insert.executeInsert();
        }
        SQLiteStatement update = statements.getUpdateStatement();
        update.bindLong(1, 1);
        update.bindString(2, "renamed");
        update.bindLong(3, 1);
        update.bindString(4, "n1");
        // Only the row with id 1 and name "n1" matches, so exactly one row changes.
        assertEquals(1, update.executeUpdateDelete());
        SQLiteStatement delete = statements.getDeleteStatement();
        delete.bindLong(1, 2);
        delete.bindString(2, "n2");
        assertEquals(1, delete.executeUpdateDelete());

        Cursor c = db.rawQuery("SELECT id, name FROM t ORDER BY id", null);
        // Rows 1 (renamed) and 3 remain after the update and the delete.
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("renamed", c.getString(1));
        c.moveToNext();
        assertEquals(3, c.getInt(0));
        c.close();

        // Without where columns the delete statement empties the table.
        assertEquals(2, new SqliteStatements(db, "t", columns, null).getDeleteStatement().executeUpdateDelete());
    }

    @Test
    public void versionAndAppNameComeFromThePackage() {
        // The mutable package info is what the package manager returns, so the values set here are
        // what the helpers read.
        PackageInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        info.versionName = "2.5";
        // Setting nonLocalizedLabel gives the app a plain-text label without needing a string
        // resource.
        info.applicationInfo.nonLocalizedLabel = "Game";
        assertEquals("2.5", SqliteStatements.getVersionName(context));
        assertEquals("Game", SqliteStatements.getAppName(context));
    }

    @Test
    public void prefsRoundTripAndQualityRule() {
        // Before any put, the preference reads as null, not an empty string.
        assertNull(PrefsHelper.getPref(context, "deviceId"));
        PrefsHelper.putPref(context, "deviceId", "abc");
        assertEquals("abc", PrefsHelper.getPref(context, "deviceId"));

        PrefsHelper helper = new PrefsHelper();
        assertEquals(1, helper.a(4, i.POOR));
        assertEquals(1, helper.a(4, i.MODERATE));
        assertEquals(3, helper.a(4, i.GOOD));
        assertEquals(4, helper.a(4, i.EXCELLENT));
    }
}
