/*
 * Forwards a negative-button click to the dialogStatusListener held by the given AlertDialogInfo.
 * The which argument is dropped, and a null listener makes the click do nothing.
 */
package com.ss.android.downloadlib.defaults;

import android.content.DialogInterface;

import com.ss.android.download.api.model.AlertDialogInfo;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    private AlertDialogInfo info;

    NegativeClickListener(AlertDialogInfo info) {
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (info.dialogStatusListener != null) {
            info.dialogStatusListener.onNegativeClick(dialog);
        }
    }
}
