// Stand-in for the Oneway SDK's download helper (not the real SDK): download fetches the url into the download
// folder on a thread of its own and tells the listener; openUrl hands the url to the system.
package mobi.oneway.sdk.common.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {

    public interface DownloadListener2 {
        void onStarted(String filePath);

        void onSuccess(String filePath);

        /**
         * status: the HTTP status, or -1 when the transfer broke.
         */
        void onFailed(String filePath, int status);

        default void onProgress(long done, long total) {
        }
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * False when there is no url or no download folder. Title and description are not shown.
     */
    public static boolean download(Context context, final String url, String title, String description,
                                   String fileName, final DownloadListener2 listener) {
        File dir = FileUtil.getDownloadDir(context);
        if (dir == null || TextUtils.isEmpty(url)) {
            return false;
        }
        final File file = new File(dir, fileName);
        new Thread() {
            @Override
            public void run() {
                String path = file.getPath();
                listener.onStarted(path);
                InputStream in = null;
                OutputStream out = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        listener.onFailed(path, status);
                        return;
                    }
                    in = connection.getInputStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        done += count;
                        listener.onProgress(done, connection.getContentLength());
                    }
                    out.close();
                    listener.onSuccess(path);
                } catch (IOException e) {
                    listener.onFailed(path, -1);
                } finally {
                    IoUtil.close(in);
                    IoUtil.close(out);
                }
            }
        }.start();
        return true;
    }
}
