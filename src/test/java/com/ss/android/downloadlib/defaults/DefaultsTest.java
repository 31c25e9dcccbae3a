/*
 * Exercises PermissionHelper and DialogHelper against the Robolectric application. Permission
 * checks go through a listener and through a boolean call. Each dialog is shown and checked, then
 * clicked or cancelled, and its listener events are collected into one list.
 */
package com.ss.android.downloadlib.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.ss.android.download.api.config.PermissionResultListener;
import com.ss.android.download.api.model.AlertDialogInfoBuilder;
import com.ss.android.download.api.model.DialogStatusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void permissionsReportFirstDeniedOrGranted() {
        // Only CAMERA is granted; RECORD_AUDIO and READ_CONTACTS stay denied.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        final List<String> results = new ArrayList<>();
        PermissionResultListener listener = new PermissionResultListener() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied(String permission) {
                results.add(permission);
            }
        };
        PermissionHelper helper = new PermissionHelper();
        // The first call stops at the first denied entry: RECORD_AUDIO is reported once, and
        // READ_CONTACTS, though also denied, never appears. The second call, holding only CAMERA,
        // reports granted.
        helper.checkPermissions(app, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS}, listener);
        helper.checkPermissions(app, new String[]{Manifest.permission.CAMERA}, listener);
        assertEquals("[" + Manifest.permission.RECORD_AUDIO + ", granted]", results.toString());
        assertTrue(helper.checkPermission(app, Manifest.permission.CAMERA));
        assertFalse(helper.checkPermission(app, Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void dialogShowsAndItsButtonsReachTheListener() {
        final List<String> events = new ArrayList<>();
        DialogStatusListener listener = new DialogStatusListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                events.add("positive");
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                events.add("negative");
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                events.add("cancel");
            }
        };
        DialogHelper helper = new DialogHelper();
        // 0 is not a button constant here; it marks the pass that cancels the dialog, while
        // BUTTON_POSITIVE and BUTTON_NEGATIVE are clicked.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, 0}) {
            // A new dialog is built on every pass from the same texts and listener.
            AlertDialog dialog = helper.showDialog(new AlertDialogInfoBuilder(app).setTitle("Install")
                    .setMessage("Install the app?").setPositiveBtnText("Yes").setNegativeBtnText("No")
                    .setDialogStatusListener(listener).build());
            assertTrue(dialog.isShowing());
            assertEquals("Install the app?", shadowOf(dialog).getMessage().toString());
            if (button == 0) {
                dialog.cancel();
            } else {
                // Checks that the builder's Yes and No texts land on the positive and negative
                // buttons.
                assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "Yes" : "No", dialog.getButton(button).getText().toString());
                dialog.getButton(button).performClick();
            }
            // Idling after each pass lets any posted listener call run before the next dialog,
            // which keeps the expected order of positive, negative, cancel.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[positive, negative, cancel]", events.toString());
    }
}
