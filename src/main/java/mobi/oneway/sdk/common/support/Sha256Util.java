/*
 * Computes lowercase hexadecimal SHA-256 digests of strings (as UTF-8), files and byte arrays.
 * Each variant feeds a MessageDigest and converts the result with toHex.
 */
package mobi.oneway.sdk.common.support;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类：Sha256
 */

public class Sha256Util {

    public static String sha256(String data) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return sha256(data.getBytes("utf-8"));
    }

    /**
     * Streams the file in 1 KiB chunks, so large files are not loaded whole; the stream is closed
     * even when reading throws.
     */
    public static String sha256(File file) throws IOException, NoSuchAlgorithmException {
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            int count;
            byte[] buffer = new byte[1024];
            while ((count = inputStream.read(buffer)) != -1) {
                // Only the count bytes actually read are fed, so a short final chunk does not add
                // stale buffer contents.
                digest.update(buffer, 0, count);
            }

            return toHex(digest.digest());

        } finally {
            IoUtil.close(inputStream);
        }
    }

    public static String sha256(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(data, 0, data.length);
        return toHex(digest.digest());
    }

    /**
     * Output is lowercase, unlike HashUtil's uppercase table; for example byte -16 becomes 0xF0,
     * giving "f0", and byte 5 gives "05".
     */
    private static String toHex(byte[] bytes) {
        String result = "";
        for (byte aByte : bytes) {
            // Masking with 0xFF turns the signed byte into 0–255 so toHexString never yields a
            // negative form.
            int b = (0xFF & aByte);

            // 如果十六进制为单字符，那么在前面加"0"，使其成为两个字符
            if (b <= 0xF) {
                result += "0";
            }

            result += Integer.toHexString(b);
        }
        return result;
    }
}
