/*
 * Checks the cache-layer helpers. DesCipher is compared byte for byte with the JDK's own DES
 * cipher. IoUtils is checked for its close, charset fallback, write and copy behaviour.
 * OrderedMultimap is checked for keeping key order, either by insertion or by a comparator. Each
 * test builds its own objects.
 */
package com.drateno.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Test
    public void desEncryptsToLowerHexWithTheFirstEightKeyBytesAndDecryptsBack() throws Exception {
        String message = "{\"data\":\"cached config\",\"n\":1234567890}";
        // The expected ciphertext is made independently with the provider's default "DES"
        // transformation and written as lowercase two-digit hex per byte, so DesCipher must match
        // that format exactly.
        Cipher des = Cipher.getInstance("DES");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("12345678".getBytes(), "DES"));
        StringBuilder hex = new StringBuilder();
        for (byte b : des.doFinal(message.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        // "12345678-ignored" produces the same ciphertext as "12345678", and the next line
        // decrypts it with the short key, so only the first eight key bytes count.
        String encrypted = new DesCipher("12345678-ignored").encrypt(message);
        assertEquals(hex.toString(), encrypted);
        assertEquals(message, new DesCipher("12345678").decrypt(encrypted));
        try {
            // With a wrong key, decryption must throw BadPaddingException to the caller, not
            // return null or garbage.
            new DesCipher("87654321").decrypt(encrypted);
            fail();
        } catch (BadPaddingException expected) {
        }
    }

    @Test
    public void ioUtilsSwallowCloseErrorsFallBackOnBadCharsetAndRethrowWriteErrors() throws Exception {
        IoUtils.closeQuietly(null);
        IoUtils.closeQuietly(new Closeable() {
            public void close() throws IOException {
                throw new IOException();
            }
        });
        // An unknown charset name falls back to a default decoding instead of throwing; the ASCII
        // input decodes the same under any common default.
        assertEquals("ab", IoUtils.decodeString("ab".getBytes(), "no-such-charset"));
        // The bytes 0x00 0xE9 read as UTF-16BE form the single character é, which shows a valid
        // charset name is really used.
        assertEquals("\u00e9", IoUtils.decodeString(new byte[]{0, (byte) 0xe9}, "UTF-16BE"));

        final IOException failure = new IOException("disk full");
        try {
            IoUtils.write(new byte[1], new OutputStream() {
                public void write(int b) throws IOException {
                    throw failure;
                }
            });
            fail();
        } catch (Exception e) {
            // assertSame demands the very same exception object, so write must rethrow it and not
            // wrap it.
            assertSame(failure, e);
        }

        // The first 4096 bytes are zero and the rest are 7. A copy that drops, repeats or reorders
        // a chunk would fail the array comparison.
        byte[] data = new byte[10000];
        Arrays.fill(data, 4096, 10000, (byte) 7);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null array must write nothing; otherwise the output would no longer equal data.
        IoUtils.write(null, out);
        IoUtils.copy(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void multimapsKeepValuesPerKeyInKeyOrder() {
        OrderedMultimap<String, Integer> map = new OrderedMultimap<String, Integer>();
        map.add("b", 1);
        // The null key is never listed: keySet below holds only "b" and "a", and after "a" is
        // removed one entry remains.
        map.add(null, 9);
        map.addAll("a", Arrays.asList(2, 3));
        // A second add to "b" appends to its list and does not move the key, so key order stays
        // the order of first insertion.
        map.add("b", 4);
        assertEquals(Arrays.asList("b", "a"), Arrays.asList(map.keySet().toArray()));
        assertEquals(Arrays.asList(1, 4), map.get("b"));
        // getFirst gives the first value in a key's list (2 for "a") and null for a key that was
        // never added.
        assertEquals(Integer.valueOf(2), map.getFirst("a", 1));
        assertNull(map.getFirst("c", 0));
        // replace drops both earlier values 1 and 4 and leaves only 5.
        map.replace("b", 5);
        assertEquals(Arrays.asList(5), map.get("b"));
        assertEquals(Arrays.asList(2, 3), map.remove("a"));
        assertEquals(1, map.entrySet().size());

        // With a reversed comparator, keys are ordered by the comparator and not by insertion, so
        // "c", "b", "a" comes out.
        OrderedMultimap<String, Integer> sorted = new OrderedMultimap<String, Integer>(new Comparator<String>() {
            public int compare(String x, String y) {
                return y.compareTo(x);
            }
        });
        sorted.add("a", 1);
        sorted.add("c", 2);
        sorted.add("b", 3);
        assertEquals(Arrays.asList("c", "b", "a"), Arrays.asList(sorted.keySet().toArray()));
        assertArrayEquals(new int[]{1, 2, 3}, EnumIndexMap.ordinals);
    }
}
