/*
 * One public static string field, readable and writable from anywhere.
 */
package com.pritetor.keys;

public final class KeyHolder {
    public static String key = "";
}
