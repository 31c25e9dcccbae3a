// Stand-in for the Oneway SDK's file helper (not the real SDK): the app's own folders, delete, read as text.
package mobi.oneway.sdk.common.support;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * The app's external files folder of that type, or its internal files folder; null without a context or
     * when external storage is not there.
     */
    public static File getDir(Context context, String type, boolean external) {
        if (context == null) {
            return null;
        }
        return external ? context.getExternalFilesDir(type) : context.getFilesDir();
    }

    public static File getDownloadDir(Context context) {
        return getDir(context, Environment.DIRECTORY_DOWNLOADS, true);
    }

    public static boolean delete(File file) {
        return file.delete();
    }

    public static String readText(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return StringUtil.readString(in);
        } finally {
            IoUtil.close(in);
        }
    }
}
