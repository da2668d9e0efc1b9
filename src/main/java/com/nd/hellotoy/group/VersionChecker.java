/*
 * Singleton that requests version bounds from ApiConfig.VERSION_URL through AsyncHttp, with
 * VersionResponseHandler parsing the reply; getCachedVersion reads the stored maximum from
 * VersionCache without a network call.
 */
package com.nd.hellotoy.group;

import cn.nd.httpcloud.async.AsyncHttp;

import com.nd.hellotoy.utils.cache.VersionCache;
import com.nd.toy.api.ApiConfig;

public class VersionChecker {
	
	private static VersionChecker instance = null;
	
	public static VersionChecker getInstance()
	{
		if(instance == null)
		{
			synchronized(VersionChecker.class)
			{
				instance = new VersionChecker();
			}
		}
		return instance;
	}
	
	private VersionChecker(){}
	
	/**
	 * <p>请求版本信息</p>
	 * @param callback
	 */
	public void requestVersion(VersionCallback callback)
	{
		String url = ApiConfig.VERSION_URL;
		AsyncHttp.getInstance();
		AsyncHttp.get(url, new VersionResponseHandler(this, callback));
	}
	
	/**
	 * 获取缓存的最大版本号
	 */
	public int getCachedVersion()
	{
		return VersionCache.getMaxVersion();
	}
	
	public interface VersionCallback
	{
		/**
		 * Receives min first, then max; either one is -1 when missing from the reply.
		 */
		public void onVersion(int min, int max);
		public void onFailure();
	}
}
