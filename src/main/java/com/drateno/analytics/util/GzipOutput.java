/*
 * A package-private GZIPOutputStream that adds no behaviour; gzipCompress writes through it.
 */
package com.drateno.analytics.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

final class GzipOutput extends GZIPOutputStream {

	GzipOutput(OutputStream out) throws IOException {
		super(out);
	}

}
