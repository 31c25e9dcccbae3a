/*
 * Handles a package-install event. The constructor stores the intent and registers a listener with
 * an observer. When the listener's a() runs, it takes the package name from a PACKAGE_ADDED intent
 * and looks up the config for the current app key. If that config is missing, it falls back to b()
 * and posts a preload. When the config's t() is 1, reportPackage classifies the package against a
 * stored record and posts a report message. The main-looper handler then runs the preload or sends
 * the one-item package list. Throwables are swallowed and printed only when DEBUG is on.
 */
package com.obsadex.receiver;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.b.a_2;
import com.mintegral.msdk.b.c;
import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.p;
import com.mintegral.msdk.base.common.e.b;
import com.mintegral.msdk.base.controller.a;
import com.mintegral.msdk.base.entity.k;

import java.util.ArrayList;

public final class PackageAddedReceiver {
    Intent intent;
    /**
     * Runs on the main looper, so both preload and reporting execute on the UI thread whichever
     * thread posted them.
     */
    Handler  handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_PRELOAD:
                        c mIntegralPreloader = new c();
                        mIntegralPreloader.a(a.d().i(), a.d().k(), a.d().l());
                        break;
                    case MSG_REPORT_APP:
                        // Drops report messages whose obj is not a non-empty String.
                        if (msg.obj == null || !(msg.obj instanceof String) || TextUtils.isEmpty(msg.obj.toString())) {
                            return;
                        }
                        String pkgName = msg.obj.toString();
                        com.obsadex.a.b.c reporter = new com.obsadex.a.b.c(a.d().i());
                        reporter.a("2");
                        // arg1 carries the status computed in reportPackage.
                        reporter.a(msg.arg1);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(pkgName);
                        reporter.a(list, "");
                        break;
                }
            } catch (Throwable th) {
                if (MIntegralConstans.DEBUG) {
                    th.printStackTrace();
                }
            }
        }
    };

    private final int MSG_PRELOAD = 1;
    private final int MSG_REPORT_APP = 2;

    /**
     * Created during field initialization, before the constructor body registers the listener on
     * it.
     */
    private b observer = new b(a.d().i());
    private com.mintegral.msdk.base.common.e.a listener = new com.mintegral.msdk.base.common.e.a() {

        @Override
        public final void a() {
            try {
                String pkgName = null;
                // For any other action, or a null intent, pkgName stays null and processing
                // continues with it.
                if (intent != null && "android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
                    Uri data = intent.getData();
                    if (data != null) {
                        pkgName = data.getSchemeSpecificPart();
                    }
                    if (TextUtils.isEmpty(pkgName)) {
                        return;
                    }
                }

                // The preload message is posted only when no config exists for the app key and the
                // fallback from b() is used.
                a_2 mIntegralCfg = com.mintegral.msdk.b.b.a().b(a.d().k());
                if (mIntegralCfg == null) {
                    mIntegralCfg = com.mintegral.msdk.b.b.a().b();
                    handler.sendEmptyMessage(MSG_PRELOAD);
                }

                if (1 == mIntegralCfg.t()) {
                    reportPackage(pkgName);
                }
            } catch (Throwable th) {
                if (MIntegralConstans.DEBUG) {
                    th.printStackTrace();
                }
            }
        }

        @Override
        public final void b() {
        }
    };

    /**
     * Status is 0 for a fresh record, which is stored with a(3) and the current time. For an
     * existing record it is 0 when the record is at most 120000 ms old and b() is not 2, or older
     * than 604800000 ms (7 days). Otherwise it is 1. For example, a record 300000 ms old gives
     * status 1.
     */
    private void reportPackage(String pkgName) {
        try {
            int report_status = 0;
            k accountApp = p.a(i.a(a.d().i())).a(pkgName);
            long now_time = System.currentTimeMillis();
            if (accountApp != null) {
                long age = now_time - accountApp.c();
                if (age <= 120000 && accountApp.b() != 2) {
                    report_status = 0;
                } else if (age > 604800000) {
                    report_status = 0;
                } else {
                    report_status = 1;
                }
            } else {
                k ac = new k();
                ac.a(3);
                ac.a(now_time);
                ac.a(pkgName);
                p.a(i.a(a.d().i())).a(ac);
            }

            Message message = new Message();
            message.what = MSG_REPORT_APP;
            message.obj = pkgName;
            message.arg1 = report_status;
            handler.sendMessage(message);
        } catch (Exception e) {
            if (MIntegralConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The intent is stored before registration, so the listener reads it. Field initializers have
     * already created observer and listener by this point.
     */
    public PackageAddedReceiver(Intent intent) {
        this.intent = intent;
        if (observer != null) {
            observer.b(listener);
        }
    }
}
