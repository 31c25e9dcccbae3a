// Stand-in for the Toutiao SDK's download library (not the real SDK): builds a dialog from resource texts.
package com.ss.android.socialbase.appdownloader.dialog;

import android.content.DialogInterface;

public interface DialogBuilder {
    DialogBuilder setTitle(int titleId);

    DialogBuilder setMessage(String message);

    DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    DialogHandle create();
}
