// Stand-in for the Toutiao SDK's download library (not the real SDK): what a dialog shows and whom its buttons tell.
package com.ss.android.download.api.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AlertDialogInfo {
    public Context context;
    public String title;
    public String message;
    public String positiveBtnText;
    public String negativeBtnText;
    public boolean cancelOnTouchOutside = true;
    public int positiveBtnColor;
    public int negativeBtnColor;
    public Drawable icon;
    public DialogStatusListener dialogStatusListener;
}
