/*
 * Computes a file's MD5 digest as a lowercase hex string, reading the file in 8 KB blocks; any
 * exception, such as a missing or unreadable file, yields null instead.
 */
package com.ss.android.socialbase.downloader.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * md5 utils
 *
 */
public final class Md5Utils {

    private static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private static String toHex(byte bytes[], int offset, int len) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        } else if (0 + len > bytes.length) {
            throw new IndexOutOfBoundsException();
        } else {

            // Each byte becomes two characters, high nibble first: byte 0x3F gives k = 63, 63 >> 4
            // = 3 → '3', 63 & 0xf = 15 → 'f', so "3f"; the 16 MD5 bytes give 32 characters.
            char chars[] = new char[len << 1];
            int j = 0;
            for (int i = 0; i < len; i++) {
                // Masking maps negative bytes to 0–255, so the shift yields an index from 0 to 15.
                int k = bytes[i] & 0xff;
                chars[j++] = HEX_DIGITS[k >> 4];
                chars[j++] = HEX_DIGITS[k & 0xf];
            }
            return new String(chars, 0, len << 1);
        }
    }

    public static String computeMd5(File file) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            if (messageDigest == null) {
                return null;
            } else {
                FileInputStream fileinputstream = new FileInputStream(file);
                byte buffer[] = new byte[8192];
                int len = 0;
                // read returns -1 at end of file, which ends the loop.
                while ((len = fileinputstream.read(buffer, 0, buffer.length)) > 0) {
                    messageDigest.update(buffer, 0, len);
                }
                fileinputstream.close();
                byte bytes[] = messageDigest.digest();
                if (bytes == null) {
                    throw new NullPointerException("bytes is null");
                }
                return toHex(bytes, 0, bytes.length);
            }

        } catch (Exception e) {
            return null;
        }
    }
}
