/*
 * Forwards a dialog's cancel event to the dialogStatusListener held by the given AlertDialogInfo.
 * When that listener is null, cancelling does nothing.
 */
package com.ss.android.downloadlib.defaults;

import android.content.DialogInterface;

import com.ss.android.download.api.model.AlertDialogInfo;

final class CancelListener implements DialogInterface.OnCancelListener {
    private AlertDialogInfo info;

    CancelListener(AlertDialogInfo info) {
        this.info = info;
    }


    @Override
    public final void onCancel(DialogInterface dialog) {
        if (info.dialogStatusListener != null) {
            info.dialogStatusListener.onCancel(dialog);
        }

    }
}
