/*
 * Runs an external command through ProcessBuilder and returns its trimmed standard output.
 * Failures are returned as text rather than thrown.
 */
package mobi.oneway.sdk.common.support;

import java.io.IOException;
import java.io.InputStream;

/**
 * 工具类：shell命令
 */
public class ShellUtil {

    /**
     * 执行 shell 命令，并返回结果。
     */
    public static String execute(String... commands) {
        // Errors come back as strings, so callers cannot tell a failure message from real command
        // output.
        if (commands == null) {
            return "Error: command can't be null.";
        }
        InputStream is = null;
        Process process = null;
        ProcessBuilder builder = new ProcessBuilder(commands);
        try {
            process = builder.start();
            if (process == null) {
                return "Error: process start failed.";
            }
            is = process.getInputStream();

            // Only standard output is read; standard error is not captured here.
            String result = StringUtil.readString(is);
            // A null read result becomes an empty string, and surrounding whitespace such as the
            // trailing newline is removed.
            return result == null ? "" : result.trim();

        } catch (IOException e) {
            SdkLog.warn("execute error: " + e);
            // The exception's toString becomes the return value, for example when the program is
            // not found.
            return e.toString();

        } finally {
            IoUtil.close(is);
            // The process is destroyed after output is read, on both the success and failure
            // paths.
            if (process != null) {
                process.destroy();
            }
        }
    }

}
