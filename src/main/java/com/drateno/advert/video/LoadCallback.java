package com.drateno.advert.video;

/**
 * Passed to reloadVideoAdvert to report whether a video ad load succeeded or failed.
 */
public interface LoadCallback {

	/**
	 * 加载成功
	 * @param code
	 * @param advertCode
	 */
	public void onSucceed(int code, String advertCode);
	
	/**
	 * 加载失败
	 * @param code
	 * @param advertCode
	 */
	public void onFailed(int code, String advertCode);
}
