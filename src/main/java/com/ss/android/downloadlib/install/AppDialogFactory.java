/*
 * Factory that gives the app downloader a new AlertDialogBuilder on each call, bound to the given
 * context.
 */
package com.ss.android.downloadlib.install;

import android.content.Context;

import com.ss.android.socialbase.appdownloader.dialog.DialogBuilder;
import com.ss.android.socialbase.appdownloader.dialog.DialogBuilderFactory;

public final class AppDialogFactory implements DialogBuilderFactory {
    @Override
    public final DialogBuilder createBuilder(Context context) {
        return new AlertDialogBuilder(this, context);
    }
}
