/*
 * One buffered log line holding its creation time, text and optional throwable, written later by
 * LogFileWriter.
 */
package mobi.oneway.sdk.common.support;

import java.util.Date;

class LogEntry {

    Date time = new Date();

    String message;
    Throwable error;

    LogEntry(String message, Throwable error) {
        this.message = message;
        this.error = error;
    }

}
