/*
 * Checks AnalyticsUtils' static helpers under Robolectric. It covers number parsing with a zero
 * fallback, gzip output verified by inflating it with the JDK's GZIPInputStream, an HMAC-SHA256
 * digest matched exactly, and values read from the application context and the clock. The tests
 * share no state.
 */
package com.drateno.analytics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilsTest {

    @Test
    public void parseLongGivesZeroForEmptyOrUnparseableInput() {
        assertEquals(Long.valueOf(42), AnalyticsUtils.parseLong("42"));
        // "4.2" is not a whole number, so it gets the same zero fallback as null instead of
        // throwing or being cut to 4.
        assertEquals(Long.valueOf(0), AnalyticsUtils.parseLong("4.2"));
        assertEquals(Long.valueOf(0), AnalyticsUtils.parseLong(null));
    }

    @Test
    public void gzipCompressGivesACompleteStreamAndNothingForEmptyInput() throws Exception {
        // The non-ASCII characters make the round trip depend on UTF-8 being used on both sides,
        // and the repeated words give the compressor something to shrink.
        String text = "事件 event,event,event,event";
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(AnalyticsUtils.gzipCompress(text)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reading until -1 makes the stream read its trailer, so output cut short would throw an
        // EOFException here instead of passing.
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        assertEquals(text, out.toString("UTF-8"));
        // Empty input gives zero bytes, not a gzip stream that is only a header and trailer.
        assertEquals(0, AnalyticsUtils.gzipCompress("").length);
    }

    @Test
    public void hmacSha256IsBase64WithNewlineAndPackageAndTimeComeFromTheDevice() {
        // RFC 4231 test case 2.
        assertEquals("W9zBRr9gdU5qBCQmCJV1x1oAPwidJzmDnexYuWTsOEM=\n",
                AnalyticsUtils.hmacSha256("Jefe", "what do ya want for nothing?".getBytes()));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.drateno.advert", AnalyticsUtils.getPackageName(context));
        // The 5000 ms window allows for slow runs but still catches a helper that returns seconds
        // or a fixed value.
        assertTrue(Math.abs(AnalyticsUtils.currentTimeMillis() - System.currentTimeMillis()) < 5000);
    }
}
