// Stand-in for the Oneway SDK's string helper (not the real SDK): joins values as text, reads a stream as UTF-8.
package mobi.oneway.sdk.common.support;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtil {

    public static String join(Object... params) {
        StringBuilder text = new StringBuilder();
        for (Object param : params) {
            text.append(param);
        }
        return text.toString();
    }

    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("utf-8");
    }
}
