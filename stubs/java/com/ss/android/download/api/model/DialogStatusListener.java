// Stand-in for the Toutiao SDK's download library (not the real SDK): told of a dialog's buttons and cancel.
package com.ss.android.download.api.model;

import android.content.DialogInterface;

public interface DialogStatusListener {
    void onPositiveClick(DialogInterface dialog);

    void onNegativeClick(DialogInterface dialog);

    void onCancel(DialogInterface dialog);
}
