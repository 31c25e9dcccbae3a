/*
 * Background task that appends a batch of buffered log entries to a shared log file in the app's
 * directory. It resolves the file once per process and resets it if it has grown past a size
 * limit. It writes each entry as a timestamped line, followed by its stack trace if present.
 */
package mobi.oneway.sdk.common.support;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import mobi.oneway.sdk.core.AppContext;

class LogFileWriter extends AsyncTask<Void, Void, Void> {

    /**
     * Static and shared by every task, so the directory lookup and size check run only on the
     * first task that succeeds in resolving it.
     */
    private static File logFile;

    private List<LogEntry> entries;

    LogFileWriter(List<LogEntry> entries) {
        this.entries = entries;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // With no log directory, the batch is silently dropped.
        if (!ensureLogFile()) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.S", Locale.getDefault());
        PrintWriter printer = null;
        try {
            // Opens in append mode so successive batches accumulate in one file.
            printer = new PrintWriter(new FileWriter(logFile, true));
            for (LogEntry entry : entries) {
                String time = sdf.format(entry.time);

                printer.println(time + " - " + entry.message);
                if (entry.error != null) {
                    entry.error.printStackTrace(printer);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtil.close(printer);
        }

        return null;
    }

    /**
     * 10 MiB (10,485,760 bytes).
     */
    private static final int MAX_LOG_SIZE = 10 * 1024 * 1024;

    private boolean ensureLogFile() {
        if (logFile != null) {
            return true;
        }
        File logDir = FileUtil.getDir(AppContext.getContext(), null, true);
        if (logDir == null) {
            return false;
        }
        logFile = new File(logDir, "OneWay.log");
        // Only checked when the file is first resolved, so a file can grow beyond the limit for
        // the rest of the process.
        if (logFile.length() > MAX_LOG_SIZE) {
            FileUtil.delete(logFile);
        }
        return true;
    }

}
