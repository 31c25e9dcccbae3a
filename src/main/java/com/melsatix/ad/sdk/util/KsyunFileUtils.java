/*
 * Locates a plugin APK for the SDK and reads simple line-based data files. fetchPlugin looks for a
 * ksc_plugin .apk in the app's private kscplugin directory and compares the version parsed from
 * its name with the one bundled under the kscplugin assets folder. It then either reports the
 * private copy or copies the asset over it, and returns a path or an error code through
 * FileOperationListener. The data readers build a path under a directory chosen by getBaseCacheDir
 * and return the file's lines.
 */
package com.melsatix.ad.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class KsyunFileUtils {

    private static final String TAG = "KsyunFileUtils";
    private static final int BUF_SIZE = 8192;

    /**
     * 插件文件相关
     */
    private static final String FOLDER = "kscplugin";
    private static final String PREFIX = "ksc_plugin";
    private static final String SUFFIX = ".apk";

    /**
     * sdk数据存储相关
     */
    private static final String STATIS_FOLDER = "statis_folder";
    //设备信息文件名
    private static final String DEVICE_INFO = "device_info.txt";
    //广告统计文件名
    private static final String STATIS_INFO = "statis_info.txt";

    private static final String AUTO_CACHE_INFO = "auto_cache_info.txt";

    /**
     * A null context gives "", so callers then build a path that starts at the root, e.g.
     * "/device_info.txt".
     */
    private static String getBaseCacheDir(Context context, String cacheName) {
        String cachePath;
        if (context == null) {
            Log.e(TAG, "getBaseCacheDir: context is null");
            return "";
        }
        // The external branch is taken when storage is mounted or is not removable, so only
        // unmounted removable storage falls back to internal files.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {

            try {
                // getExternalFilesDir returns null when external storage is unavailable. In that
                // case, or if it throws, a folder of that name in the external storage root is
                // used instead.
                if (null == context.getExternalFilesDir(cacheName)) {
                    cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + cacheName;
                } else {
                    cachePath = context.getExternalFilesDir(cacheName).getPath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + cacheName;
            }

        } else {
            cachePath = context.getFilesDir().getPath() + File.separator + cacheName;
        }
        Log.d(TAG, "getBaseCacheDir: " + cachePath);
        return cachePath;
    }

    /**
     * 保存插件文件夹
     */
    private static String getPluginCacheDir(Context context) {
        if (context == null) {
            Log.e(TAG, "getPluginCacheDir: context is null");
            return "";
        }
        // Always under internal storage, whatever the external storage state.
        return context.getFilesDir().getPath() + File.separator + FOLDER;
    }

    /**
     * 保存插件文件名
     */
    private static String getPluginCachePath(Context context, String fileName) {
        File directory = new File(getPluginCacheDir(context));
        if (!directory.exists()) {
            // mkdir makes only the last path level, whose parent is the internal files directory.
            directory.mkdir();
        }
        return directory.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Failure codes used in this class are 1003 when the assets hold no plugin, 1004 for an I/O
     * error while copying, and 1005 when the private folder has files but no matching one.
     */
    public interface FileOperationListener {
        /**
         * 文件操作失败
         */
        void onFileOperateFailure(int errorCode, String msg);

        /**
         * 文件操作成功
         */
        void onFileOperateSuccess(String path);
    }


    /**
     * 查找插件
     */
    public static void fetchPlugin(final Context context,
                                   final FileOperationListener listener) {
        // 构建类型固定为 release
        boolean debug = "release".equals("debug");
        if (!debug) {
            File directory = new File(getPluginCacheDir(context));
            if (!directory.exists()) {
                Log.d(TAG, "fetchPlugin: 创建插件文件夹" + directory.mkdir());
            }

            //从特定路径下查找文件
            File[] files = directory.listFiles();
            // An empty or unlistable directory skips ahead to the asset copy at the end. A
            // non-empty one returns from inside this block, whatever it finds.
            if (files != null && files.length > 0) {
                File latest = null;
                // Scans from the end of the listing and stops at the first name holding both the
                // prefix and .apk. File.listFiles gives no defined order, so when several files
                // match, the chosen one depends on the file system.
                for (int i = files.length - 1; i >= 0; i--) {
                    Log.d(TAG, "fetchPlugin: " + files[i].getName());
                    if (files[i].getName().contains(PREFIX) && files[i].getName().contains(SUFFIX)) {
                        latest = files[i];
                        break;
                    }
                }

                if (latest != null) {
                    /**
                     * 查找assets中的插件
                     */
                    String assetPluginName = getAssetPluginName(context);
                    if (TextUtils.isEmpty(assetPluginName)) {
                        Log.e(TAG, "can not find plugin from assets");
                        listener.onFileOperateFailure(1003, "can not find plugin from assets");
                        return;
                    }

                    //判断私有目录和assets中文件的版本号大小
                    int assetsVersion = getPluginVersion(assetPluginName);
                    int latestVersion = getPluginVersion(latest.getName());
                    Log.d(TAG, "assets plugin version=" + assetsVersion);
                    Log.d(TAG, "plugin version=" + latestVersion);
                    // Only a strictly newer asset replaces the private copy; equal versions keep
                    // the private file. Example: asset ksc_plugin_v102.apk against private
                    // ksc_plugin_v101.apk gives 102 > 101, so the asset is copied.
                    if (assetsVersion > latestVersion) {
                        Log.d(TAG, "使用assets中的插件");
                        //使用assets文件
                        copyAssetsFileToDest(context, listener);
                    } else {
                        Log.d(TAG, "使用私有目录中的插件");
                        listener.onFileOperateSuccess(latest.getAbsolutePath());

                    }

                } else {
                    // A non-empty folder without a matching file is reported as a failure rather
                    // than falling back to the assets.
                    Log.e(TAG, "can not find plugin from private folder");
                    listener.onFileOperateFailure(1005, "can not find plugin from private folder");
                }
                return;
            }
        }
        //私有目录中没有文件时使用assets中的插件
        copyAssetsFileToDest(context, listener);
    }

    /**
     * 获取插件的版本号
     */
    private static int getPluginVersion(String fileName) {
        int version = 0;
        try {

            // Takes the three characters after the last "_v", e.g. ksc_plugin_v105.apk gives 105.
            // A slice such as "1.a" from ksc_plugin_v1.apk is not numeric and yields 0.
            int start = fileName.lastIndexOf("_v") + 2;
            String ver = fileName.substring(start, start + 3);
            version = Integer.valueOf(ver);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取插件信息
     */
    private static PackageInfo getPluginPackageInfo(final Context context, String path) {
        PackageManager packageManager = context.getPackageManager();
        // Uri.parse keeps the text it was given, so a plain file path reaches
        // getPackageArchiveInfo unchanged. The archive is parsed without being installed.
        Uri uri = Uri.parse(path);
        String strUri = uri.toString();
        return packageManager.getPackageArchiveInfo(strUri, PackageManager.GET_ACTIVITIES
                | PackageManager.GET_SERVICES);
    }

    /**
     * 获取assets中插件名字
     */
    private static String getAssetPluginName(Context context) {
        String[] files;
        String name = "";
        try {

            files = context.getAssets().list(FOLDER);
            // Every match overwrites name, so when several assets qualify the last one listed
            // wins. An empty folder or an I/O error gives "".
            for (String str : files) {
                Log.d(TAG, "getAssetPluginName: " + str);
                if (str.contains(PREFIX) && str.contains(SUFFIX)) {
                    name = str;
                }
            }
            return name;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static void copyAssetsFileToDest(Context context,
                                             FileOperationListener listener) {
        BufferedInputStream in = null;
        OutputStream out = null;
        String plugPath = null;
        try {
            Log.d(TAG, "copy assets 中的插件到指定目录");
            String fileName = getAssetPluginName(context);

            if (TextUtils.isEmpty(fileName)) {
                Log.e(TAG, "can not find plugin from assets");
                listener.onFileOperateFailure(1003, "can not find plugin from assets");
                return;
            }
            // The copy keeps the asset's file name, so a later fetchPlugin scan parses the same
            // version from it.
            plugPath = getPluginCachePath(context, fileName);
            Log.d(TAG, "destPath: " + plugPath);

            String assetPath = FOLDER + File.separator + fileName;
            Log.d(TAG, "copyAssetsFileToDest: " + assetPath);
            in = new BufferedInputStream(context.getAssets().open(assetPath));
            // Opening without append truncates any existing file of that name, replacing an older
            // plugin copy.
            out = new BufferedOutputStream(new FileOutputStream(plugPath));
            int len;
            byte[] buffer = new byte[BUF_SIZE];
            // read returns -1 at the end of the asset, which ends the loop.
            while ((len = in.read(buffer, 0, BUF_SIZE)) > 0) {
                out.write(buffer, 0, len);
            }
            // Closing flushes the buffered output before success is reported, so the listener
            // receives a path to a complete file.
            out.close();
            in.close();

            listener.onFileOperateSuccess(plugPath);
        } catch (IOException e) {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e1) {
                    Log.e(TAG, "error in close stream", e1);
                    e1.printStackTrace();
                }
                // A partial copy must not keep the plugin name, or the next lookup would take it.
                new File(plugPath).delete();
            }
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e1) {
                    Log.e(TAG, "error in close stream", e1);
                    e1.printStackTrace();
                }
            }
            // Reached for any I/O failure, including opening the asset. Only a failure after the
            // output file was opened leads to a delete.
            listener.onFileOperateFailure(1004, "sdk file io exception");
            e.printStackTrace();
        }
    }


    /**
     *
     * 从sdcard文件夹读取设备信息
     */
    public static List<String> getDeviceInfoData(Context context) {

        // Device and statistics data share one statis_folder directory and differ only by file
        // name.
        String path = getBaseCacheDir(context, STATIS_FOLDER) + File.separator + DEVICE_INFO;
        return readDataFromFile(path);
    }

    /**
     *
     * 从sdcard文件夹读取统计信息
     */
    public static List<String> getStatisInfoData(Context context) {

        String path = getBaseCacheDir(context, STATIS_FOLDER) + File.separator + STATIS_INFO;
        return readDataFromFile(path);
    }


    public static List<String> getAutoCacheInfo(Context context) {

        // The same name serves as both directory and file, giving a path ending in
        // auto_cache_info.txt/auto_cache_info.txt.
        String path = getBaseCacheDir(context, AUTO_CACHE_INFO) + File.separator + AUTO_CACHE_INFO;
        return readDataFromFile(path);
    }


    /**
     * Lines are returned without their terminators. A missing or unreadable file returns the lines
     * read so far, usually an empty list, rather than null.
     */
    public static List<String> readDataFromFile(String path) {

        // 使用ArrayList来存储每行读取到的字符串
        ArrayList<String> arrayList = new ArrayList<String>();
        BufferedReader bufReader = null;

        try {

            // 创建一个BufferedReader类对象，FileReader创建一个给定路径的文件
            bufReader = new BufferedReader(new FileReader(path));

            String line = "";
            // 判断最后一行不为空
            while ((line = bufReader.readLine()) != null) {
                arrayList.add(line);
            }
            bufReader.close();
            return arrayList;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayList;
    }

}
