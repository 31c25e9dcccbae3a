package com.ss.android.downloadlib.defaults;

import android.content.DialogInterface;

import com.ss.android.download.api.model.AlertDialogInfo;

/**
 * Passes the positive button click to the info's status listener, if one is set.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
    private AlertDialogInfo builder;

    PositiveClickListener(AlertDialogInfo builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (builder.dialogStatusListener != null) {
            builder.dialogStatusListener.onPositiveClick(dialog);
        }
    }

}
