// Stand-in for the Toutiao SDK's download library (not the real SDK): builds an AlertDialogInfo.
package com.ss.android.download.api.model;

import android.content.Context;

public class AlertDialogInfoBuilder {
    private final AlertDialogInfo info = new AlertDialogInfo();

    public AlertDialogInfoBuilder(Context context) {
        info.context = context;
    }

    public AlertDialogInfoBuilder setTitle(String title) {
        info.title = title;
        return this;
    }

    public AlertDialogInfoBuilder setMessage(String message) {
        info.message = message;
        return this;
    }

    public AlertDialogInfoBuilder setPositiveBtnText(String text) {
        info.positiveBtnText = text;
        return this;
    }

    public AlertDialogInfoBuilder setNegativeBtnText(String text) {
        info.negativeBtnText = text;
        return this;
    }

    public AlertDialogInfoBuilder setDialogStatusListener(DialogStatusListener listener) {
        info.dialogStatusListener = listener;
        return this;
    }

    public AlertDialogInfo build() {
        return info;
    }
}
