/*
 * Reads values by key from a properties file in the app's assets, loading the file once into a
 * lazily created singleton. Static helpers handle byte data that starts with a header made of a
 * 13-digit millisecond save time, a '-', a lifetime in seconds and a space. hasDateInfo detects
 * that header, isExpired compares it with the current clock, and stripDateInfo returns the bytes
 * after it.
 */
package com.drateno.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * a singleton class
 *
 */
public class PropertiesLoader {

    private static PropertiesLoader instance;
    /**
     * Loaded on the first getProperty call and reused afterwards, so the filePath passed to later
     * calls is ignored.
     */
    private Properties properties;

    /**
     * Data carrying date info starts with a 13-digit save time, a '-' and a lifetime in seconds ending at a space.
     */
    static boolean hasDateInfo(byte[] data) {
        // The first space must sit beyond index 14, which leaves at least one lifetime digit
        // between the '-' and the space.
        if (data != null && data.length > 15 && data[13] == '-' && indexOf(data, ' ') > 14) {
            return true;
        }
        return false;
    }

    private static int indexOf(byte[] data, char c) {
        for (int i = 0; i < data.length; i++) {
            if (data[i] == ' ') {
                return i;
            }
        }
        return -1;
    }

    private static byte[] copyOfRange(byte[] original, int from, int to) {
        // A negative range throws; if to runs past the end of original, only the available bytes
        // are copied and the rest of the copy stays zero.
        int newLength = to - from;
        if (newLength < 0) {
            throw new IllegalArgumentException(from + " > " + to);
        }
        byte[] copy = new byte[newLength];
        System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
        return copy;
    }

    static boolean isExpired(byte[] data) {
        String[] dateInfo;
        if (hasDateInfo(data)) {
            // Example: for "0000000005000-60 abc", saveTime is "0000000005000" and lifetime is
            // "60", the bytes from index 14 up to the space at index 16.
            String saveTime = new String(copyOfRange(data, 0, 13));
            String lifetime = new String(copyOfRange(data, 14, indexOf(data, ' ')));
            dateInfo = new String[]{saveTime, lifetime};
        } else {
            dateInfo = null;
        }
        if (dateInfo != null && dateInfo.length == 2) {
            String saveTime = dateInfo[0];
            while (saveTime.startsWith("0")) {
                saveTime = saveTime.substring(1, saveTime.length());
            }
            long savedAt = Long.valueOf(saveTime);
            long lifetimeSeconds = Long.valueOf(dateInfo[1]);
            // With that example savedAt is 5000, so the data counts as expired once the clock
            // passes 5000 + 60 * 1000 = 65000 ms.
            if (System.currentTimeMillis() > savedAt + lifetimeSeconds * 1000L) {
                return true;
            }
        }
        // Data without the header is never reported as expired.
        return false;
    }

    static byte[] stripDateInfo(byte[] data) {
        if (hasDateInfo(data)) {
            // The + 1 skips the space itself, so the example yields "abc"; data without the header
            // is returned as the same array.
            return copyOfRange(data, indexOf(data, ' ') + 1, data.length);
        }
        return data;
    }

    private PropertiesLoader() {
    }

    public static PropertiesLoader getInstance() {
        if (instance == null) {
            instance = new PropertiesLoader();
        }
        return instance;
    }

    /**
     * Default properties path : assets folder
     * 
     * @param context application context
     * @param filePath properties file path in assets folder
     * @param key property key
     * @return property value
     */
    public String getProperty(Context context, String filePath, String key) {
        if (properties == null) {
            properties = loadProperties(context, filePath);
        }
        String property = properties.getProperty(key);
        // A missing or empty value is logged and still returned as it is, null or empty.
        if (TextUtils.isEmpty(property)) {
            Logger.logDebug("yodo1properties, property not found : " + key);
        }
        return property;
    }

    private static Properties loadProperties(Context context, String filePath) {
        Properties properties = null;
        InputStream inputStream = null;
        try {
            // An empty path leaves properties null; an IOException after construction returns the
            // partly loaded or empty Properties instead.
            if (TextUtils.isEmpty(filePath)) {
                Logger.logDebug("filePath is null : ");
            } else {
                properties = new Properties();
                inputStream = context.getAssets().open(filePath);
                properties.load(inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logDebug("getProperties failed");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    // Closing in finally releases the asset stream whether loading succeeded or
                    // threw.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }
}
