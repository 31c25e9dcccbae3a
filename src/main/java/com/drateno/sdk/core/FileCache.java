/*
 * File cache kept in a Yodo1Cache folder under the app's cache directory. getInstance returns one
 * FileCache per directory path and process id. Each instance hands file naming, bookkeeping,
 * removal and clearing to its FileCacheStore. Writes go to one file per key, and the file is then
 * registered with the store. Reads pass the bytes through PropertiesLoader, which drops expired
 * entries and strips date information before the bytes are returned.
 */
package com.drateno.sdk.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public final class FileCache {

	private static Map<String, FileCache> instances = new HashMap<String, FileCache>();

	/**
	 * 本地缓存
	 */
	public static FileCache getInstance(Context context) {
		File dir = new File(context.getApplicationContext().getCacheDir(),
				"Yodo1Cache");
		// 5 * 10000000 gives 50,000,000 as the store's maximum size. A file count of
		// Integer.MAX_VALUE sets no practical limit on the number of files.
		long maxMemory = 5 * 10000000;
		int maxCount = Integer.MAX_VALUE;

		// The map key is the absolute directory path plus "_" and the pid, for example
		// ".../Yodo1Cache_1234". Each process therefore gets its own instance.
		FileCache cache = instances.get(dir.getAbsoluteFile()
				+ getProcessSuffix());
		if (cache == null) {
			cache = new FileCache(dir, maxMemory, maxCount);
			instances.put(dir.getAbsolutePath() + getProcessSuffix(), cache);
		}
		return cache;
	}

	private static String getProcessSuffix() {
		return "_" + android.os.Process.myPid();
	}

	private FileCacheStore store;

	private FileCache(File cacheDir, long maxSize, int maxFileCount) {
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// The trailing (byte) 0 is passed to FileCacheStore as it is.
		this.store = new FileCacheStore(this, cacheDir, maxSize, maxFileCount, (byte) 0);
	}

	/**
	 * 将一个字符串存储在缓存中
	 * 
	 * @param key
	 *            对应的键值
	 * @param value
	 *            具体的要写入的字符串
	 */

	public final void putStringAsync(String key, String value) {
		// This returns before the write happens, so a getString call made immediately afterwards
		// may not see the new value.
		Thread th = new Thread(new CacheWriteTask(this, value, key));
		th.start();
	}

	public final String getString(String key) {
		byte[] result = readBytes(key);
		// A missing entry and an empty entry both read as null.
		if (result != null && result.length != 0) {
			return new String(result);
		}
		return null;
	}

	public final void putBytes(String key, byte[] data) {
		File f = store.fileFor(key);
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(f);
			fileOutputStream.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null){
				try {
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This runs in finally, so the file is registered with the store even when opening or
			// writing it failed.
			FileCacheStore.put(store, f);
		}
	}

	private byte[] readBytes(String key) {
		RandomAccessFile accessFile = null;
		try {
			File file = store.touchFile(key);
			if (!file.exists()) {
				return null;
			} else {
				accessFile = new RandomAccessFile(file, "r");
				// The whole file is read into one array whose size comes from the file length; the
				// cast to int limits this to files under 2 GB.
				byte[] b = new byte[(int) accessFile.length()];
				accessFile.read(b);
				// Expired entries are deleted while reading and reported as null. A fresh entry is
				// returned with its date information removed.
				if (!PropertiesLoader.isExpired(b)) {
					return PropertiesLoader.stripDateInfo(b);
				} else {
					remove(key);
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (accessFile != null){
				try {
					accessFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Any exception in the read path ends here and gives null.
		return null;
	}

	public final boolean remove(String key) {
		return FileCacheStore.remove(store, key);
	}

	public final void clear() {
		FileCacheStore.clear(store);
	}

}
