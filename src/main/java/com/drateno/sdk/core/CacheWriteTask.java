/*
 * Runnable that writes one string into a FileCache as bytes, so that putStringAsync can run the
 * file write on a separate thread.
 */
package com.drateno.sdk.core;

final class CacheWriteTask implements Runnable {
	
	private String key;
	private String value;
	private FileCache cache;
	
	CacheWriteTask(FileCache cache, String value, String key) {
		this.cache = cache;
		this.value = value;
		this.key = key;
	}
	
	@Override
	public final void run() {
		// getBytes uses the platform default charset, and getString decodes with the same default.
		byte[] data = this.value.getBytes();
		this.cache.putBytes(this.key, data);
	}

}
