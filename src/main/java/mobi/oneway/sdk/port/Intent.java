/*
 * Lets the ad web page leave the ad: it opens URIs and schemes, starts another installed app,
 * shows a PopupDialog over a URL, and downloads an APK. Every launch asks getStartingActivity for
 * an activity, and with none the launcher answers false. The static fields are state shared across
 * calls: appStorePackageName and isShowGooglePlayButton feed each PopupDialog, and downloadUrl, dm
 * and threads, when non-null, override the matching JSON fields of launchDownloader. Downloads go
 * to startOkDownload when mode is 1 and to startHelperDownload otherwise, and both report download
 * events to CallbackRegistry with the session and campaign ids.
 */
package mobi.oneway.sdk.port;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.liulishuo.okdownload.g;
import com.liulishuo.okdownload.core.breakpoint.a;

import java.io.File;
import java.util.List;

import mobi.oneway.sdk.bridge.CallbackRegistry;
import mobi.oneway.sdk.common.ContextProvider;
import mobi.oneway.sdk.common.api.EventName;
import mobi.oneway.sdk.common.api.EventType;
import mobi.oneway.sdk.common.api.JsExposed;
import mobi.oneway.sdk.common.support.DownloadHelper;
import mobi.oneway.sdk.common.support.FileUtil;
import mobi.oneway.sdk.common.support.MessageUtils;
import mobi.oneway.sdk.common.support.SdkLog;
import mobi.oneway.sdk.common.support.SizeFormatter;
import mobi.oneway.sdk.common.support.ThreadUtils;
import mobi.oneway.sdk.core.AppContext;
import mobi.oneway.sdk.utils.download.Downloader;
import mobi.oneway.sdk.utils.download.DownloadTaskBuilder;
import mobi.oneway.sdk.views.PopupDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Intent {

    /**
     * Empty until launch or setAppStorePackageName sets it; every PopupDialog built afterwards
     * reads it, so the last value set wins.
     */
    static String appStorePackageName = "";
    /**
     * Set just before the dialog runnable is posted and read only when it runs on the main thread,
     * so a second launch in between changes what the first popup gets.
     */
    static boolean isShowGooglePlayButton = false;
    /**
     * When non-null, used for every launchDownloader call in place of the JSON "apkUrl".
     */
    public static String downloadUrl;
    /**
     * When non-null, overrides the JSON "dm"; only the value 1 selects the startOkDownload path.
     */
    public static Integer dm;
    public static Integer threads;

    /**
     * Prefers Unit's ad-show activity and falls back to AppContext's; null when neither exists.
     */
    static Activity getStartingActivity() {
        if (Unit.getActAdShow() != null) {
            return Unit.getActAdShow();
        } else {
            if (AppContext.getActivity() != null) {
                return AppContext.getActivity();
            } else {
                return null;
            }
        }
    }

    /**
     * getString throws when "uri" or "appStoreId" is missing, so both keys are required;
     * appStorePackageName is stored before launchView runs, so it stays set even if the popup
     * fails.
     */
    @JsExposed
    public static boolean launch(JSONObject json) {
        String uri = "";
        try {
            uri = json.getString("uri");
            appStorePackageName = json.getString("appStoreId");
            return Intent.launchView(uri);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @JsExposed
    public static boolean launchSchemes(JSONArray schemes) {
        try {
            for (int i = 0; i < schemes.length(); i++) {
                String scheme = (String) schemes.opt(i);
                if (tryOpenScheme(scheme)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Any exception, including startActivity finding no handler for the URI, counts as not opened,
     * so launchSchemes moves on to the next scheme.
     */
    private static boolean tryOpenScheme(String scheme) {
        try {
            Uri uri = Uri.parse(scheme);

            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
            Activity activity = getStartingActivity();
            if (activity == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @JsExposed
    public static void launchAppByData(JSONObject json) {

    }

    /**
     * Returns false for an empty name, an uninstalled package or a package without an ACTION_MAIN
     * activity. Otherwise it launches the first match by explicit component, so the action and
     * category only add to an intent that is already targeted.
     */
    @JsExposed
    public static boolean launchApp(String packageName, String action, String category) {
        if (packageName != null && packageName.length() > 0) {
            List<ResolveInfo> resolve;
            ResolveInfo resolveInfo;
            final PackageManager pm = AppContext.getContext().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                android.content.Intent resolveIntent = new android.content.Intent(android.content.Intent.ACTION_MAIN, null);
                resolveIntent.setPackage(packageInfo.packageName);
                resolve = pm.queryIntentActivities(resolveIntent, 0);
                // With several matches, the order returned by queryIntentActivities decides which
                // activity starts.
                resolveInfo = resolve.isEmpty() ? null : resolve.iterator().next();
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            if (resolveInfo == null) {
                return false;
            }

            String resolvePackageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            android.content.Intent launchIntent = new android.content.Intent(android.content.Intent.ACTION_MAIN);
            launchIntent.setComponent(new ComponentName(resolvePackageName, className));
            // The check is length > 1, so a one-character action or category is ignored just like
            // null.
            if (action != null && action.length() > 1) {
                launchIntent.setAction(action);
            }

            if (category != null && category.length() > 1) {
                launchIntent.addCategory(category);
            }
            Activity activity = getStartingActivity();
            if (activity == null) {
                return false;
            }
            activity.startActivity(launchIntent);
            return true;
        }

        return false;
    }

    /**
     * True means the popup was posted, not that it showed; false comes only from the exception
     * thrown when no activity exists.
     */
    @JsExposed
    public static boolean launchView(String uri) {
        android.content.Intent storeIntent = new android.content.Intent();
        try {
            isShowGooglePlayButton = true;
            showPopupWebview(uri, storeIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @JsExposed
    public static boolean launchWebView(String url) {
        android.content.Intent storeIntent = new android.content.Intent();
        try {
            isShowGooglePlayButton = false;
            showPopupWebview(url, storeIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * storeIntent is an empty Intent made by the caller and handed to PopupDialog unchanged.
     */
    private static void showPopupWebview(final String url, final android.content.Intent storeIntent) {
        SdkLog.debug("showPopupWebView: " + url);
        final Activity activity = getStartingActivity();
        if (activity == null) {
            // the launchers answer false
            throw new IllegalStateException("no activity to show " + url);
        }
        // The activity is captured before posting, so the popup attaches to the activity that was
        // current at call time.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new PopupDialog(activity, url, isShowGooglePlayButton, appStorePackageName, storeIntent).show();
            }
        });
    }

    /**
     * Default title and file name each read the clock separately, e.g. "Game_<millis>.apk", so
     * without JSON values two calls get different names.
     */
    @JsExposed
    public static boolean launchDownloader(JSONObject json) {
        final String sessionId = json.optString("sessionId", "");
        final String campaignId = json.optString("campaignId", "");
        final String caseName = json.optString("caseName", "此应用");
        final String apkUrl = downloadUrl != null ? downloadUrl : json.optString("apkUrl", "");
        final String downloadTitle = json.optString("downloadTitle", "Game_" + System.currentTimeMillis());
        final String downloadDesc = json.optString("downloadDesc", "");
        final String apkFileName = json.optString("apkFileName", "Game_" + System.currentTimeMillis() + ".apk");
        final boolean isNeedConfirm = json.optBoolean("isNeedConfirm", true);
        // Only mode 1 leads to startOkDownload in startDownload; any other value, including the
        // default 0, uses the helper download.
        final Integer mode = dm != null ?  dm : json.optInt("dm", 0);
        final Integer threadCount = threads != null ?  threads : json.optInt("threads", 0);

        final Activity activity = Intent.getStartingActivity();
        // With confirmation and an activity, the method answers true once the dialog shows; the
        // download starts only on the positive button, and its result is dropped. Without an
        // activity, the download starts at once even when isNeedConfirm is true.
        if (isNeedConfirm && activity != null) {
            try {
                new AlertDialog.Builder(activity)
                        .setTitle("确认")
                        .setMessage("确定下载 " + caseName + "?")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(apkUrl, downloadTitle, downloadDesc, apkFileName, sessionId, campaignId, mode == 1, threadCount);
                            }
                        })
                        .setNegativeButton("否", null).show();
            } catch (Throwable t) {
                SdkLog.errorWithCause("error on launchDownloader", new Exception(t));
                return false;
            }
        } else {
            return startDownload(apkUrl, downloadTitle, downloadDesc, apkFileName, sessionId, campaignId, mode == 1, threadCount);
        }
        return true;
    }

    /**
     * description is passed on only to the helper path; startOkDownload receives it but never uses
     * it.
     */
    public static boolean startDownload(String url, String title, String description, String fileName, String sessionId, String campaignId, boolean okDownload, int threads) {
        SdkLog.debug("startDownload: url=" + url + ", okDownload: " + okDownload + ", threads: " + threads);
        if (okDownload) {
            return startOkDownload(url, title, description, fileName, sessionId, campaignId, threads);
        } else {
            return startHelperDownload(url, title, description, fileName, sessionId, campaignId);
        }
    }

    private static boolean startOkDownload(String url, String title, String description, String fileName, String sessionId, String campaignId, int threads) {
        // With no download directory, the URL goes to DownloadHelper.openUrl and the call reports
        // success without sending any download event.
        File dir = FileUtil.getDownloadDir(ContextProvider.getContext());
        if (dir == null) {
            DownloadHelper.openUrl(ContextProvider.getContext(), url);
            return true;
        }

        // For status 1 or 2 with no info from g.c, control leaves the switch and a new download
        // starts as for any other status.
        int status = g.a(url, dir.getAbsolutePath(), fileName);
        switch (status) {
            case 1:
            case 2:
                // a task for this file is already pending or running: show its progress instead
                a fileInfo = g.c(url, dir.getAbsolutePath(), fileName);
                if (fileInfo != null) {
                    String progressState = SizeFormatter.format((int) fileInfo.g(), (int) fileInfo.f());
                    MessageUtils.showToast("下载中..." + progressState);
                    return true;
                }
        }
        MessageUtils.showToast("下载开始");

        // The start event is sent before Downloader.start, so it is reported even when no task
        // comes back; this path sends no finish or error event itself.
        CallbackRegistry.getInstance().report(EventType.BUFFER, EventName.DOWNLOAD_APK_START, sessionId, campaignId);
        Object task = Downloader.start(new DownloadTaskBuilder()
                .url(url)
                .title(title)
                .threads(threads)
                .fileName(fileName)
                .sessionId(sessionId)
                .campaignId(campaignId));
        return task != null;
    }

    /**
     * Events go out from the listener callbacks as they happen, and the error event adds the
     * status code; the return value is whatever DownloadHelper.download returns.
     */
    private static boolean startHelperDownload(String url, String title, String description, String fileName, final String sessionId, final String campaignId) {
        return DownloadHelper.download(AppContext.getContext(), url, title, description, fileName,
                new DownloadHelper.DownloadListener2() {
                    @Override
                    public void onStarted(String filePath) {
                        CallbackRegistry.getInstance().report(EventType.BUFFER, EventName.DOWNLOAD_APK_START, sessionId, campaignId);
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        CallbackRegistry.getInstance().report(EventType.BUFFER, EventName.DOWNLOAD_APK_FINISH, sessionId, campaignId);
                    }

                    @Override
                    public void onFailed(String filePath, int status) {
                        CallbackRegistry.getInstance().report(EventType.BUFFER, EventName.DOWNLOAD_APK_ERROR, sessionId, campaignId, status);
                    }
                });
    }

    public static void setAppStorePackageName(String name) {
        appStorePackageName = name;
    }

    public static String getAppStorePackageName() {
        return appStorePackageName;
    }

}
