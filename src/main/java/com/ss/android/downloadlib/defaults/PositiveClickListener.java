/*
 * Forwards a positive-button click to the dialogStatusListener held by the given AlertDialogInfo.
 * The which argument is dropped, and a null listener makes the click do nothing.
 */
package com.ss.android.downloadlib.defaults;

import android.content.DialogInterface;

import com.ss.android.download.api.model.AlertDialogInfo;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private AlertDialogInfo info;

    PositiveClickListener(AlertDialogInfo info) {
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (info.dialogStatusListener != null) {
            info.dialogStatusListener.onPositiveClick(dialog);
        }
    }

}
