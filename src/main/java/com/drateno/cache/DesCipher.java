/*
 * Encrypts strings with DES and returns them as lowercase hex, and turns such hex back into the
 * original string. The constructor builds one encrypting and one decrypting Cipher from the same
 * key, which is cut or zero-padded to 8 bytes. encrypt runs the message bytes through the encrypt
 * cipher and then toHex. decrypt runs fromHex and then the decrypt cipher, so it only accepts
 * strings in the form encrypt produces. Both ciphers live as long as the object and are reused by
 * every call.
 */
package com.drateno.cache;

import com.drateno.httpclient.HttpLogger;

import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DesCipher handles DES cryptography operations.
 */
public final class DesCipher {
	// Cipher for encryption
	private Cipher encryptCipher = null;
	// Cipher for decryption
	private Cipher decryptCipher = null;

	/**
	 * @param key Des key used for encryption, only its first 8 bytes are used.
	 */
	public DesCipher(String key) {
		try {
			// The string becomes bytes in the platform default charset before toKey keeps at most
			// the first 8 of them.
			Key currentKey = toKey(key.getBytes());

			// "DES" names no mode or padding, so the provider's defaults apply. Both ciphers share
			// currentKey, which is what lets decrypt reverse encrypt.
			encryptCipher = Cipher.getInstance("DES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, currentKey);

			decryptCipher = Cipher.getInstance("DES");
			decryptCipher.init(Cipher.DECRYPT_MODE, currentKey);
		} catch (Exception e) {
			// Any failure is only logged, and the cipher fields keep whatever they held when it
			// happened.
			HttpLogger.logError(e);
		}
	}

	/**
	 * Encrypt message to hex code.
	 *
	 * @param message the message to be encrypted
	 * @return the hex code of encrypted message.
	 * @throws javax.crypto.BadPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 */
	public String encrypt(String message) throws BadPaddingException,
			IllegalBlockSizeException {

		byte[] messageBytes = message.getBytes();
		byte[] reMessageBytes = encryptBytes(messageBytes);

		return toHex(reMessageBytes);
	}

	/**
	 * Encrypt message to bytes.
	 *
	 * @param bytes the message to be encrypted
	 * @return the bytes of encrypted message.
	 * @throws javax.crypto.BadPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 */
	private byte[] encryptBytes(byte[] bytes) throws BadPaddingException,
			IllegalBlockSizeException {
		// A single doFinal call processes the whole input with the provider's default padding, so
		// no update calls come before it.
		return encryptCipher.doFinal(bytes);
	}

	/**
	 * Decrypt message in hex code.
	 *
	 * @param message the hex code of the encrypted message
	 * @return the decrypted message.
	 * @throws javax.crypto.BadPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 */
	public String decrypt(String message) throws BadPaddingException,
			IllegalBlockSizeException {

		byte[] messageBytes = fromHex(message);
		byte[] reMessageBytes = decryptBytes(messageBytes);
		return new String(reMessageBytes);
	}

	/**
	 * Decrypt message in bytes code.
	 *
	 * @param bytes the message to be decrypted.
	 * @return the decrypted message in bytes code.
	 * @throws javax.crypto.BadPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 */
	private byte[] decryptBytes(byte[] bytes) throws BadPaddingException,
			IllegalBlockSizeException {
		// Can throw BadPaddingException or IllegalBlockSizeException when the bytes were not
		// produced by an encrypt cipher with the same key.
		return decryptCipher.doFinal(bytes);
	}

	/**
	 * Takes an arbitrary-size byte array and generates a key matching the
	 * expected size. Padding with zeros if padding is needed.
	 *
	 * @param key the raw key data
	 * @return the generated {@link Key}.
	 */
	private static Key toKey(byte[] key) {
		// Copy at most 8 key bytes into a DES key
		byte[] desKey = new byte[8];
		// The loop stops at whichever is shorter, the key or 8 bytes. For example, a 3-byte key
		// fills desKey[0..2] and leaves bytes 3 to 7 zero. A 12-byte key loses its last 4 bytes.
		for (int i = 0; i < key.length && i < 8; ++i) {
			desKey[i] = key[i];
		}
		return new SecretKeySpec(desKey, "DES");
	}

	/**
	 * Translate bytes to hex string.
	 *
	 * @param buf the byte buffer.
	 * @return the hex coded string.
	 */
	private static String toHex(byte[] buf) {
		// Each byte becomes exactly two hex digits, so the capacity is twice the byte count.
		StringBuffer strBuf = new StringBuffer(buf.length << 1);
		int i;

		for (i = 0; i < buf.length; i++) {
			int intVal = buf[i];
			// Java bytes are signed, and adding 0x100 gives the unsigned value 0..255. For
			// example, -1 becomes 255 and -128 becomes 128.
			while (intVal < 0) {
				intVal += 0x100;
			}
			// Integer.toString writes values below 16 as a single digit, so a leading zero keeps
			// every byte two characters wide. For example, 10 becomes "0a" and 171 becomes "ab".
			if (intVal < 0x10) {
				strBuf.append("0");
			}
			strBuf.append(Integer.toString(intVal, 16));
		}

		return strBuf.toString();
	}

	/**
	 * Translate hex string to bytes.
	 *
	 * @param hexStr the hex coded string.
	 * @return the byte buffer
	 */
	private static byte[] fromHex(String hexStr) {
		byte[] hexBytes = hexStr.getBytes();
		int hexLen = hexBytes.length;
		// Each pair of hex characters makes one byte. For example, "0aff" yields 2 bytes.
		byte[] datas = new byte[hexLen / 2];

		for (int i = 0; i < hexLen; i += 2) {
			// Reads characters i and i+1 as one pair.
			String subStr = new String(hexBytes, i, 2);
			int j = Integer.parseInt(subStr, 16);
			// parseInt yields 0..255, and the cast keeps the low 8 bits. So "ff" is stored as -1,
			// which undoes toHex.
			datas[i / 2] = (byte) j;
		}
		return datas;
	}
}
