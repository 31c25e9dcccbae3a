/*
 * Builds a dialog through AppDialogFactory twice, clicking the positive button in one round and
 * cancelling in the other. Each round checks that the returned handle already reports showing and
 * that the title resource reached the AlertDialog. The button and cancel listeners all append to
 * one shared list, so the final assertion checks the order of events across both rounds.
 */
package com.ss.android.downloadlib.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.ss.android.socialbase.appdownloader.dialog.DialogHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDialogFactoryTest {
    @Test
    public void createdDialogShowsAndRelaysButtonsAndCancel() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> events = new ArrayList<>();
        // Both rounds share the events list. The positive click adds BUTTON_POSITIVE (-1) and the
        // cancel listener adds its own 0, giving exactly two entries in round order.
        for (boolean cancel : new boolean[]{false, true}) {
            DialogHandle handle = new AppDialogFactory().createBuilder(app)
                    .setTitle(android.R.string.dialog_alert_title).setMessage("Install?")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> events.add(which))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> events.add(which))
                    .setOnCancelListener(dialog -> events.add(0))
                    .create();
            assertTrue(handle.isShowing());
            // getLatestDialog returns the dialog shown most recently, so each round inspects the
            // one it just created.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(app.getString(android.R.string.dialog_alert_title), shadowOf(dialog).getTitle().toString());
            if (cancel) {
                dialog.cancel();
            } else {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // AlertDialog delivers button and cancel callbacks through main-thread messages, so
            // the looper must be idled before the listeners have run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[" + DialogInterface.BUTTON_POSITIVE + ", 0]", events.toString());
    }
}
