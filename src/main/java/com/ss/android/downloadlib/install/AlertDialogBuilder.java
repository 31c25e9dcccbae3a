/*
 * Adapts the app downloader's DialogBuilder interface onto the download API's dialog model. The
 * setters resolve string resource ids through the context and fill an AlertDialogInfoBuilder,
 * while the click and cancel listeners are kept in fields here. create() registers this object as
 * the status listener, so the shown dialog's button and cancel events come back through
 * onPositiveClick, onNegativeClick and onCancel. Those methods relay each event to the stored
 * listener.
 */
package com.ss.android.downloadlib.install;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ss.android.download.api.model.AlertDialogInfoBuilder;
import com.ss.android.download.api.model.DialogStatusListener;
import com.ss.android.downloadlib.tasks.DialogManager;
import com.ss.android.socialbase.appdownloader.dialog.DialogBuilder;
import com.ss.android.socialbase.appdownloader.dialog.DialogHandle;

class AlertDialogBuilder implements DialogBuilder, DialogStatusListener {

    private Context context;

    private AlertDialogInfoBuilder builder;
    private AppDialogFactory factory;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnCancelListener cancelListener;

    AlertDialogBuilder(AppDialogFactory factory, Context context) {
        this.factory = factory;
        this.context = context;

        builder = new AlertDialogInfoBuilder(context);
    }

    @Override
    public final DialogBuilder setTitle(int titleId) {
        // titleId must be a valid string resource id, since Resources.getString throws for an
        // unknown one.
        builder.setTitle(context.getResources().getString(titleId));
        return this;
    }

    @Override
    public final DialogBuilder setMessage(String messageText) {
        builder.setMessage(messageText);
        return this;
    }

    @Override
    public final DialogBuilder setPositiveButton(int btnTextId, DialogInterface.OnClickListener btnListener) {
        builder.setPositiveBtnText(context.getResources().getString(btnTextId));
        // Kept for onPositiveClick. A null listener leaves the button with its text but no action
        // beyond the dialog's own handling.
        this.positiveListener = btnListener;
        return this;
    }

    @Override
    public final DialogBuilder setNegativeButton(int btnTextId, DialogInterface.OnClickListener btnListener) {
        builder.setNegativeBtnText(context.getResources().getString(btnTextId));
        this.negativeListener = btnListener;
        return this;
    }

    @Override
    public final DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        // Only the listener is kept here; nothing is added to the info builder.
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public final DialogHandle create() {
        // This must run before build() so that the built info carries this object as its status
        // listener. DialogManager then creates the dialog, and the wrapper shows it.
        builder.setDialogStatusListener(this);
        AlertDialog dialog = DialogManager.getInstance().createDialog(builder.build());
        return new AlertDialogWrapper(dialog);
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        if (positiveListener != null) {
            // The status callback does not carry a button id, so BUTTON_POSITIVE is passed back as
            // which.
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        if (negativeListener != null) {
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }


}
