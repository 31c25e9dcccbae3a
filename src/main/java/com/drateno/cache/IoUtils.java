/*
 * Static helpers for byte and stream work: closing without errors, decoding with a fallback
 * charset, and writing and copying bytes. write passes any failure on unchecked through
 * sneakyThrow instead of declaring IOException.
 */
package com.drateno.cache;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class IoUtils implements com.ss.android.a.a.a.c {
	/**
	 * Close the given Closeable quietly - ignoring any exceptions. Does nothing if the given Closeable is null.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Falls back to the platform default charset when charsetName is not supported, so this method
	 * never throws UnsupportedEncodingException.
	 */
	public static String decodeString(byte[] data, String charsetName) {
		try {
			return new String(data, charsetName);
		} catch (UnsupportedEncodingException ignored) {
			return new String(data);
		}
	}

	public static void write(byte[] data, OutputStream to) {
		try {
			// A null array writes nothing.
			if (data != null) {
				to.write(data);
			}
		} catch (Throwable thrown) {
			// sneakyThrow throws the original Throwable itself, so callers receive the real
			// exception type, checked or not. This throw is never reached.
			throw sneakyThrow(thrown);
		}
	}

    public static void copy(InputStream is, OutputStream os) throws IOException {
        // Copies in 4096-byte chunks until read returns -1. Neither stream is flushed or closed
        // here, so the caller stays responsible for both.
        byte[] tmp = new byte[4096];
        int len;
        while ((len = is.read(tmp)) != -1) {
            os.write(tmp, 0, len);
        }
    }

	@Override
	public void a$767bd7d1(String sessionId, String appKey, Map<String, Object> params, com.liulishuo.okdownload.core.g.c client) {

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the given Throwable is thrown unchanged whatever
		// its type.
		throw (T) thrown;
	}
}
