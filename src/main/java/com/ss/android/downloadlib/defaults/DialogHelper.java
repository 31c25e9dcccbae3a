/*
 * Default UI factory that shows short toasts, and builds and shows a system AlertDialog from an
 * AlertDialogInfo. The dialog's positive, negative and cancel events go to the info's status
 * listener through the three small listener classes in this package.
 */
package com.ss.android.downloadlib.defaults;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.ss.android.download.api.config.DownloadUiFactory;
import com.ss.android.download.api.model.AlertDialogInfo;

public final class DialogHelper implements DownloadUiFactory {
    @Override
    public final void showToast(@Nullable Context context, String message, Drawable icon, int type) {
        // Only the message reaches the toast; icon and type do not change it, and every toast uses
        // LENGTH_SHORT.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final AlertDialog showDialog(@NonNull AlertDialogInfo info) {
        if (info == null) return null;
        // The builder's show() must run before the getButton calls below, because AlertDialog
        // buttons exist only once the dialog has been shown.
        AlertDialog dialog = new AlertDialog.Builder(info.context)
                .setTitle(info.title)
                .setMessage(info.message)
                .setPositiveButton(info.positiveBtnText, new PositiveClickListener(info))
                .setNegativeButton(info.negativeBtnText, new NegativeClickListener(info))
                .show();
        dialog.setCanceledOnTouchOutside(info.cancelOnTouchOutside);
        dialog.setOnCancelListener(new CancelListener(info));
        // A color value of 0 keeps the platform's default button text color.
        if (info.positiveBtnColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(info.positiveBtnColor);
        }
        if (info.negativeBtnColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(info.negativeBtnColor);
        }
        if (info.icon != null) {
            dialog.setIcon(info.icon);
        }
        return dialog;
    }
}
