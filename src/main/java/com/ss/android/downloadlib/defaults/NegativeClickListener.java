package com.ss.android.downloadlib.defaults;

import android.content.DialogInterface;

import com.ss.android.download.api.model.AlertDialogInfo;

/**
 * Passes the negative button click to the info's status listener, if one is set.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
    private AlertDialogInfo builder;

    NegativeClickListener(AlertDialogInfo builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (builder.dialogStatusListener != null) {
            builder.dialogStatusListener.onNegativeClick(dialog);
        }
    }
}
