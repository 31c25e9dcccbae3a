// Stand-in for the Toutiao SDK's download library (not the real SDK): shows download dialogs through the default DialogHelper.
package com.ss.android.downloadlib.tasks;

import android.app.AlertDialog;

import com.ss.android.download.api.model.AlertDialogInfo;
import com.ss.android.downloadlib.defaults.DialogHelper;

public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public AlertDialog createDialog(AlertDialogInfo info) {
        return new DialogHelper().showDialog(info);
    }
}
