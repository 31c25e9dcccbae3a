// Stand-in for the Toutiao SDK's download library (not the real SDK): the download screens' toasts and dialogs.
package com.ss.android.download.api.config;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.model.AlertDialogInfo;

public interface DownloadUiFactory {
    void showToast(Context context, String message, Drawable icon, int type);

    AlertDialog showDialog(AlertDialogInfo info);
}
