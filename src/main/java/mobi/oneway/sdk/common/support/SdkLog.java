/*
 * Logging facade that writes to logcat according to debug and trace flags, and always passes each
 * message to a file buffer first. Each message is prefixed by a CallSiteException naming the
 * SdkLog caller. Buffered entries are flushed to LogFileWriter in batches of ten, or at once on an
 * error-level entry, and only while file logging is enabled.
 */
package mobi.oneway.sdk.common.support;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类：日志类
 */
public class SdkLog {

    private static boolean debugEnabled = false;
    private static boolean traceEnabled = false;
    private static boolean fileLogEnabled = false;

    private static final int MAX_PENDING_COUNT = 10;

    /**
     * Owned by SdkLog until handed to a LogFileWriter; it is then replaced rather than cleared.
     */
    private static List<LogEntry> pendingLogs = new ArrayList<LogEntry>(MAX_PENDING_COUNT);

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    /**
     * Logcat output for trace omits the call-site prefix that the buffered copy carries.
     */
    public static void trace(Object... params) {
        enqueue("T", new CallSiteException() + StringUtil.join(params));
        if (!traceEnabled) {
            return;
        }
        Log.v("OnewaySdk--trace--", StringUtil.join(params));
    }

    public static void verbose(Object... params) {
        enqueue("V", new CallSiteException() + StringUtil.join(params));
        if (!debugEnabled) {
            return;
        }
        Log.v("OnewaySdk", new CallSiteException() + StringUtil.join(params));
    }

    public static void debug(String msg) {
        enqueue("D", new CallSiteException() + msg);
        if (!debugEnabled) {
            return;
        }
        Log.d("OnewaySdk", new CallSiteException() + msg);
    }

    public static void info(String msg) {
        enqueue("I", new CallSiteException() + msg);
        if (!debugEnabled) {
            return;
        }
        Log.i("OnewaySdk", new CallSiteException() + msg);
    }

    /**
     * Warnings reach logcat even with debug off, just without the call-site prefix.
     */
    public static void warn(String msg) {
        enqueue("W", new CallSiteException() + msg);
        if (!debugEnabled) {
            Log.w("OnewaySdk", msg);
            return;
        }
        Log.w("OnewaySdk", new CallSiteException() + msg);
    }

    /**
     * Errors always reach logcat regardless of the debug flag.
     */
    public static void error(String msg) {
        enqueue("E", new CallSiteException() + msg);
        Log.e("OnewaySdk", new CallSiteException() + msg);
    }

    public static void errorWithCause(String msg, Throwable cause) {
        enqueueWithCause("E", new CallSiteException() + msg, cause);
        Log.e("OnewaySdk", new CallSiteException() + msg, cause);
    }

    public static void enqueue(String level, String msg) {
        enqueueWithCause(level, msg, null);
    }

    /**
     * 缓存日志，满 10 条或遇到错误级别时写入文件
     */
    private static synchronized void enqueueWithCause(String level, String msg, Throwable th) {
        // When file logging is off, nothing is buffered, so only logcat output remains.
        if (!fileLogEnabled) {
            return;
        }
        // The stored text is "/" plus the level letter, a space, then the message; for example "/I
        // Foo(42):bar…".
        pendingLogs.add(new LogEntry("/" + level + " " + msg, th));

        // Flushes at exactly 10 entries, or immediately on "E", sending every pending entry along
        // with the error.
        if (pendingLogs.size() == MAX_PENDING_COUNT || "E".equals(level)) {
            new LogFileWriter(pendingLogs).execute();
            // A new list is allocated because the writer keeps the old one for its background
            // iteration.
            pendingLogs = new ArrayList<LogEntry>(MAX_PENDING_COUNT);
        }
    }

}
