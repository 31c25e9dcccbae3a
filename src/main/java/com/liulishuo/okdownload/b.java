/*
 * Combines a download-task builder with a set of unrelated static device, resource and storage
 * helpers. The builder gathers a URL, a target directory Uri, headers, a priority and fixed buffer
 * and interval settings, and a() hands all of them to a new a instance. The static helpers stand
 * alone: they parse JSON numbers, read a saved AdDownloadEvent from shared preferences, query
 * telephony and connectivity services, read system properties through a getprop child process,
 * look up resource ids by name, build quoted SQL fragments, size a directory tree and read or
 * append files on external storage. telephonyManager and the detected system fields are static and
 * shared by every caller in the process.
 */
package com.liulishuo.okdownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.liulishuo.okdownload.core.c_2;
import com.ss.android.downloadlib.tasks.t;
import com.drateno.advert.download.AdDownloadEvent;
import com.drateno.sdk.core.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class b {

    // 下载地址
    @NonNull
    private String url;
    // 保存位置
    @NonNull
    private Uri uri;

    // 请求头
    private volatile Map<String, List<String>> headers;

    /**
     * No setter writes these buffer sizes or the sync interval, so every task built by a() carries
     * these defaults.
     */
    private int readBufferSize = 4096;
    private int flushBufferSize = 16384;
    private int syncBufferSize = 65536;
    private int syncBufferIntervalMillis = 2000;
    private boolean autoCallbackToUIThread = true;
    /**
     * Starts at 3000, but after any call to b(int) every later task gets 500 instead.
     */
    private int minIntervalMillis = 3000;

    // 文件名
    private String filename;
    /**
     * a(boolean) writes true again, so every built task carries true here.
     */
    private boolean passIfAlreadyCompleted = true;
    /**
     * No setter writes this field, so built tasks always carry false.
     */
    private boolean wifiRequired = false;
    // 文件名缺失时为 TRUE
    private Boolean filenameFromResponse;
    // 优先级
    private Integer priority;

    public b(@NonNull String url,
             @NonNull String parentPath,
             @Nullable String filename) {
        this(url, Uri.fromFile(new File(parentPath)));

        // When c_2.a(filename) holds, filenameFromResponse becomes TRUE and filename keeps what the Uri
        // constructor derived.
        // Otherwise the given name overrides it.
        if (c_2.a(filename)) {
            this.filenameFromResponse = Boolean.TRUE;
        } else {
            this.filename = filename;
        }
    }

    /**
     * This path skips the Uri-based name derivation, so filename and filenameFromResponse stay null.
     */
    public b(@NonNull String url, @NonNull File parentFile) {
        // Nothing here consults c_2, so the directory Uri is stored as is.
        this.url = url;
        this.uri = Uri.fromFile(parentFile);
    }

    /**
     * Reached only from the three-argument constructor; the public File constructor does not call
     * it.
     */
    private b(@NonNull String url, @NonNull Uri uri) {
        this.url = url;
        this.uri = uri;

        //如果合理，则通过uri进行文件名的初始化
        if (c_2.a(uri)) {
            this.filename = c_2.c(uri);
        }
    }

    /**
     * Stored boxed, so a builder that never calls this passes null as the priority to a().
     */
    public final b a(@IntRange(from = 1) int priority) {
        this.priority = priority;
        return this;
    }

    // 参数不使用，固定为 500
    public final b b(int minIntervalMillis) {
        this.minIntervalMillis = 500;
        return this;
    }

    /**
     * The reference is kept as given and read again by a(); volatile makes a write from one thread
     * visible to another that builds later.
     */
    public final b a(Map<String, List<String>> headers) {
        this.headers = headers;
        return this;
    }

    // 参数不使用，固定为 true
    public final b a(boolean enabledOverwrite) {
        this.passIfAlreadyCompleted = true;
        return this;
    }


    /**
     * Each call makes a new a from the current field values, passing 0 as the third argument and
     * null as the last. Primitive settings are copied at this point, so a later setter call does
     * not change a task that was already built.
     */
    public final a a() {
        return new a(url, uri, 0, readBufferSize,
                flushBufferSize, syncBufferSize, syncBufferIntervalMillis,
                autoCallbackToUIThread, minIntervalMillis, headers,
                filename, passIfAlreadyCompleted, wifiRequired, filenameFromResponse, priority, null);
    }

    //------------------------------------------------------------------------

    public static long a(JSONObject jsonObject, String key) {
        // A null object gives 0. So does a missing key, because optString returns an empty string
        // and Long.valueOf throws on it. A non-integer value is caught the same way: {"id":"42"}
        // gives 42, while {"id":"4.2"} or {"id":"x"} gives 0.
        if (jsonObject == null) {
            return 0;
        }
        String number = jsonObject.optString(key);
        try {
            return Long.valueOf(number);
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    public static AdDownloadEvent a(long id) {
        // Entries are keyed by the id's decimal text, e.g. 17 is looked up under "17".
        SharedPreferences sp = t.a().getSharedPreferences(
                "sp_ad_download_event", Context.MODE_PRIVATE);
        String id_s = String.valueOf(id);
        try {
            String string = sp.getString(id_s, "");
            // An absent key returns the "" default, which skips parsing and ends in null.
            // Malformed JSON is caught and also gives null.
            if (!TextUtils.isEmpty(string)) {
                return AdDownloadEvent.fromJson(new JSONObject(string));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static TelephonyManager telephonyManager;
    private static String subscriberId;

    /**
     * The service and the result are stored in the shared static fields as well as returned, so a
     * later a(Context) or b(Context) call replaces telephonyManager.
     */
    public static String c(Context context) {
        //获取以下信息，需要with permission android.permission.READ_PHONE_STATE
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        subscriberId = telephonyManager.getSubscriberId();//获取用户代码
        return subscriberId;
    }

    // systemName: 系统名称，systemVersion: 系统版本，marketPackageName: 应用市场包名
    private static String systemName, systemVersion, marketPackageName;

    /**
     * Detection runs at most once per process: once systemName is set the inner block is skipped.
     * Branches that leave marketPackageName unset keep returning null, and one branch returns "".
     */
    public static String b() {
        if (marketPackageName == null) {
            String empty = "";
            // Every branch below sets systemName, so this block runs only on the first call. Later
            // calls return whatever marketPackageName was left with.
            if (systemName == null) {
                // Checks run in order and the first non-empty property wins. systemVersion keeps that
                // property's value as the system version.
                if (!TextUtils.isEmpty(systemVersion = getSystemProperty(
                        "ro.miui.ui.version.name"))) { // MIUI
                    systemName = "MIUI";
                    marketPackageName = "com.xiaomi.market";
                } else if (!TextUtils.isEmpty(systemVersion = getSystemProperty(
                        "ro.build.version.emui"))) { // 华为
                    systemName = "EMUI";
                    marketPackageName = "com.huawei.appmarket";
                } else if (!TextUtils.isEmpty(systemVersion = getSystemProperty(
                        "ro.build.version.opporom"))) { // OPPO
                    systemName = "OPPO";
                    marketPackageName = "com.oppo.market";
                } else if (!TextUtils.isEmpty(systemVersion = getSystemProperty(
                        "ro.vivo.os.version"))) { // vivo
                    systemName = "VIVO";
                    marketPackageName = "com.bbk.appstore";
                } else if (!TextUtils.isEmpty(systemVersion = getSystemProperty(
                        "ro.smartisan.version"))) {// 锤子
                    systemName = "SMARTISAN";
                    marketPackageName = "com.smartisanos.appstore";

                } else if (!TextUtils.isEmpty(systemVersion = getSystemProperty(
                        "ro.gn.sv.version"))) { // 金立
                    systemName = "QIONEE";
                } else if (!TextUtils.isEmpty(systemVersion = getSystemProperty(
                        "ro.lenovo.lvp.version"))) { // 联想
                    systemName = "LENOVO";
                    marketPackageName = "com.lenovo.leos.appstore";
                } else if (getManufacturer().toLowerCase().contains("samsung")) { // 三星
                    systemName = "samsung";
                    marketPackageName = "com.smartisanos.appstore";

                } else if (getManufacturer().toLowerCase().contains("zte")) {// 中兴
                    systemName = "zte";
                    marketPackageName = "cn.nubia.neostore";

                } else if ((systemVersion = Build.DISPLAY).toUpperCase().contains("FLYME")) { // 魅族
                    systemName = "FLYME";
                    marketPackageName = "";
                } else {
                    // Fallback: marketPackageName stays null and systemName is the uppercased
                    // manufacturer.
                    systemVersion = "unknown"; // 系统版本
                    systemName = Build.MANUFACTURER.toUpperCase(); // 手机制造厂商
                }
            }
            systemName.equals(empty);
        }
        return marketPackageName;
    }

    /**
     * Runs getprop as a child process and returns the first line it prints. An IOException while
     * starting or reading gives null, and a read that ends with no output also gives null.
     */
    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // The finally block still runs before this return, so the reader is closed and the
            // child destroyed on failure too.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                // Ends the child and closes its other streams.
                process.destroy();
            }
        }
        return line;
    }

    // 获取设备厂商
    private static String getManufacturer() {
        // Mapping a null manufacturer to "" keeps the toLowerCase calls in b() from failing.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
    }


    /**
     * getIdentifier returns 0 when the app's own package has no layout of that name. Any exception
     * is logged and also leaves 0, so callers must treat 0 as not found.
     */
    public static int a(Context context, String layout) {
        int res = 0;
        try {
            res = context.getResources().getIdentifier(layout, "layout",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same lookup pattern for string resources in the app's own package, with 0 meaning not found.
     */
    public static int b(Context context, String name) {
        int stringId = 0;
        try {
            stringId = context.getResources().getIdentifier(name, "string",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringId;
    }

    /**
     * Unlike the layout, string, style, id and color lookups, this one searches the package named
     * by pkg rather than the caller's own, here for drawables.
     */
    public static int a(Context context, String str, String pkg) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(str, "drawable", pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Style lookup in the app's own package; a missing name or any exception gives 0.
     */
    public static int c(Context context, String name) {
        int styleId = 0;
        try {
            styleId = context.getResources().getIdentifier(name, "style",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return styleId;
    }

    /**
     * Looks up a view id resource by name in the app's own package; 0 means not found.
     */
    public static int d(Context context, String str) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(str, "id",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Looks up a color resource id, not a color value, so the result still has to be resolved
     * through Resources.
     */
    public static int e(Context context, String name) {
        int stringId = 0;
        try {
            stringId = context.getResources().getIdentifier(name, "color",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringId;
    }

    /**
     * Attribute lookup in an explicit package, like the drawable lookup above; 0 means not found.
     */
    public static int b(Context context, String str, String pkg) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(str, "attr", pkg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    /**
     * Only negative codes other than -2 and -5 count. For example, -1 gives true, -2 gives false,
     * and 0 or 3 give false.
     */
    public static boolean c(int errorCode) {
        return errorCode < 0 && errorCode != -2 && errorCode != -5;
    }

    /**
     * Any status outside these four, 0 included, gives false.
     */
    public static boolean d(int status) {
        return status == 2 || status == -3 || status == -1 || status == -4;
    }

    /**
     * Wraps each value in double quotes and joins them with commas and no spaces, e.g. {"a","b"}
     * appends "a","b". An empty array appends nothing.
     */
    public static StringBuilder a(StringBuilder builder, String[] values) {
        int count = values.length;
        for (int i = 0; i < count; i++) {
            builder.append('"').append(values[i]).append('"');
            if (i < count - 1) {
                builder.append(',');
            }
        }
        return builder;
    }

    /**
     * Appends count SQL placeholders, e.g. 3 gives ?,?,?. Zero or a negative count appends
     * nothing.
     */
    public static StringBuilder a(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            if (i < count - 1) {
                builder.append("?,");
            } else {
                builder.append('?');
            }
        }
        return builder;
    }

    /**
     * Writes one quoted name=? pair per name, joined by commas, e.g. {"a","b"} gives "a"=?,"b"=?.
     * An empty array appends nothing.
     */
    public static StringBuilder b(StringBuilder builder, String[] names) {
        for (int i = 0; i < names.length; i++) {
            builder
                    .append('"').append(names[i]).append('"').append("=?");
            if (i < names.length - 1) {
                builder.append(',');
            }
        }
        return builder;
    }

    /**
     * Table t with {"x", "y"} gives t."x"=? AND t."y"=? and the table name itself is not quoted.
     */
    public static StringBuilder a(StringBuilder builder,
                                  String table, String[] names) {
        for (int i = 0; i < names.length; i++) {
            builder
                    .append(table).append(".\"").append(names[i]).append('"').append("=?");
            if (i < names.length - 1) {
                builder.append(" AND ");
            }
        }
        return builder;
    }

    // 返回目录大小，单位 MB
    public static long a(File dir) {
        long size = 0;
        // If dir is missing or is not a directory, listFiles returns null, Arrays.asList then
        // throws, and the catch turns that into 0.
        try {
            // Subdirectories' files join the list, so their bytes are summed before the one division.
            List<File> fList = new ArrayList<>(Arrays.asList(dir.listFiles()));
            // The bound is re-read on each pass, which is what lets entries appended during the
            // loop be visited. A count cached before the loop would stop at the top level.
            for (int i = 0; i < fList.size(); i++) {
                if (fList.get(i).isDirectory()) {
                    File[] children = fList.get(i).listFiles();
                    if (children != null) {
                        fList.addAll(Arrays.asList(children));
                    }
                } else {
                    size = size + fList.get(i).length();
                }
            }
            Logger.logDebug("acme 获取文件大小 ： " + size);
            // Integer division truncates, e.g. 3,145,727 bytes gives 2 and anything under
            // 1,048,576 bytes gives 0.
            return size / 1048576;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Writes only when external storage is mounted; otherwise the call does nothing. Bytes come
     * from the platform default charset and go to a file in the external storage root.
     */
    public static void a(String str, String fileName) {
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (hasSDCard) {
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            // Append mode creates the file if it is missing and otherwise adds to its end, so
            // repeated calls accumulate text instead of replacing it. try-with-resources closes
            // the stream on every path.
            try (FileOutputStream outStream = new FileOutputStream(file, true)) {
                outStream.write(str.getBytes());
                Logger.logDebug("deviceId存入sd卡");
            } catch (FileNotFoundException e) {
                Logger.logDebug("sd卡读取deviceId失败");
            } catch (IOException e) {
                Logger.logDebug("sd卡读取deviceId失败");
            }
        }
    }

    public static String a(String fileName) {
        // Stays null when storage is not mounted, the file is missing or a read fails, so callers
        // must check for null.
        String result = null;
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (hasSDCard) {
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            try (FileInputStream fIn = new FileInputStream(file)) {
                // Gathers 1024-byte chunks until read returns -1, so a file of any length is read
                // whole before being decoded with the default charset.
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fIn.read(buffer)) != -1) {
                    byteStream.write(buffer, 0, len);
                    Logger.logDebug("sd卡读取deviceId成功");
                }
                result = byteStream.toString();
                byteStream.close();
            } catch (FileNotFoundException e) {
                Logger.logDebug("sd卡读取deviceId失败");
            } catch (IOException e) {
                Logger.logDebug("sd卡读取deviceId失败");
            }
        }
        return result;
    }

    /**
     * 获取网络连接类型
     *
     * @param context 上下文
     * @return 网络类型：wifi、wap、3g、2g、NETWORKTYPE_INVALID，其他连接类型返回空串
     */
    public static String a(Context context) {
        String netType = "";
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. Either that or a disconnected
        // network reports NETWORKTYPE_INVALID.
        if (networkInfo != null && networkInfo.isConnected()) {
            String typeName = networkInfo.getTypeName();
            if (typeName.equalsIgnoreCase("WIFI")) {
                netType = "wifi";
            } else if (typeName.equalsIgnoreCase("MOBILE")) {
                // A configured default proxy host marks the mobile link as wap and skips the speed
                // check.
                if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
                    boolean isFast = false;
                    // This also replaces the shared static telephonyManager used by c(Context) and
                    // b(Context).
                    telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);

                    // Codes not listed here fall through with isFast still false, so they report
                    // 2g.
                    switch (telephonyManager.getNetworkType()) {
                        case 0:// TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            isFast = false;
                            break;
                        case 1:// TelephonyManager.NETWORK_TYPE_GPRS:
                            isFast = false;
                            break;
                        case 2:// TelephonyManager.NETWORK_TYPE_EDGE:
                            isFast = false;
                            break;
                        case 4:// TelephonyManager.NETWORK_TYPE_CDMA:
                            isFast = false;
                            break;
                        case 5:// TelephonyManager.NETWORK_TYPE_EVDO_0:
                            isFast = true;
                            break;
                        case 6:// TelephonyManager.NETWORK_TYPE_EVDO_A:
                            isFast = true;
                            break;
                        case 7:// TelephonyManager.NETWORK_TYPE_1xRTT:
                            isFast = false;
                            break;
                        case 3:// TelephonyManager.NETWORK_TYPE_UMTS:
                            isFast = true;
                            break;
                        case 8:// TelephonyManager.NETWORK_TYPE_HSDPA:
                            isFast = true;
                            break;
                        case 9:// TelephonyManager.NETWORK_TYPE_HSUPA:
                            isFast = true;
                            break;
                        case 10:// TelephonyManager.NETWORK_TYPE_HSPA:
                            isFast = true;
                            break;
                        case 11:// TelephonyManager.NETWORK_TYPE_IDEN:
                            isFast = false;
                            break;
                        case 12: // TelephonyManager.NETWORK_TYPE_EVDO_B:
                            isFast = true;
                            break;
                        case 13: // TelephonyManager.NETWORK_TYPE_LTE:
                            isFast = true;
                            break;
                        case 14: // TelephonyManager.NETWORK_TYPE_EHRPD:
                            isFast = true;
                            break;
                        case 15: // TelephonyManager.NETWORK_TYPE_HSPAP:
                            isFast = true;
                            break;
                    }
                    netType = isFast ? "3g" : "2g";
                } else {
                    netType = "wap";
                }
            }
        } else {
            netType = "NETWORKTYPE_INVALID";

        }
        return netType;
    }

    public static String b(Context context) {
        String deviceId = null;
        // Overwrites the shared static telephonyManager as well.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            deviceId = telephonyManager.getDeviceId();
            // The result has three possible forms. A null service leaves null, while an empty id,
            // "0" or fifteen zeros become an empty string, so callers can get null, "" or a real
            // id.
            if (TextUtils.isEmpty(deviceId)
                    || "0".equals(deviceId)
                    || "000000000000000".equals(deviceId)) {
                deviceId = "";
            }
        }
        return deviceId;
    }
}
