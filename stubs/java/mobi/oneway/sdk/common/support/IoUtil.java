// Stand-in for the Oneway SDK's stream helper (not the real SDK): closes quietly, null allowed.
package mobi.oneway.sdk.common.support;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
