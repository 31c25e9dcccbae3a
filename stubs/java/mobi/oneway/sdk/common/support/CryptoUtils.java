// Stand-in for the Oneway SDK's cipher (not the real SDK): AES/CBC with the password's bytes as key and the iv's
// bytes as IV, Base64 text outside.
package mobi.oneway.sdk.common.support;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    public static String encrypt(String content, String iv, String password) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, password, iv).doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String message, String password, String iv) throws Exception {
        byte[] data = cipher(Cipher.DECRYPT_MODE, password, iv).doFinal(Base64.decode(message, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String password, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
