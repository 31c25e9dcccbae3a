/*
 * Produces uppercase hexadecimal MD5 digests of UTF-8 strings, with a lookup table that turns each
 * digest byte into two characters.
 */
package mobi.oneway.sdk.common.support;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类：哈希值生成
 */

public class HashUtil {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "A", "B", "C", "D", "E", "F"};

    /**
     * Maps a signed byte to its unsigned value, then splits it into high and low nibbles; for
     * example -1 becomes 255, d1=15 and d2=15, giving "FF".
     */
    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;

        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();

        for (byte b : bytes) {
            hexString.append(byteToHex(b));
        }

        return hexString.toString();
    }

    /**
     * Yields 32 uppercase hex characters; if the MD5 algorithm is unavailable, the input string is
     * returned unchanged, and a null input throws from getBytes.
     */
    public static String md5(String s) throws UnsupportedEncodingException {
        String result = s;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(s.getBytes("utf-8"));

            result = bytesToHex(bytes);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

}
