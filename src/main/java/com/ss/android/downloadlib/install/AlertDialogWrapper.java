/*
 * Wraps an AlertDialog as a DialogHandle and shows it as soon as it is constructed. Both show and
 * isShowing accept a null dialog, which always reports as not showing.
 */
package com.ss.android.downloadlib.install;

import android.app.AlertDialog;

import com.ss.android.socialbase.appdownloader.dialog.DialogHandle;

final class AlertDialogWrapper implements DialogHandle {
    private AlertDialog dialog;

    public AlertDialogWrapper(AlertDialog dialog) {
        this.dialog = dialog;
        show();
    }

    @Override
    public final void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public final boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
