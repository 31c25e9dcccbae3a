// Stand-in for the Oneway SDK's text codec (not the real SDK): Base64 of the UTF-8 text.
package mobi.oneway.sdk.common.support;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class CodecUtils {

    public static String encode(String content) throws UnsupportedEncodingException {
        return Base64.encodeToString(content.getBytes("utf-8"), Base64.NO_WRAP);
    }

    public static String decode(String content) {
        return new String(Base64.decode(content, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
