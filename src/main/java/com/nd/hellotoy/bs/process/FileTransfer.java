/*
 * Static helpers that upload a file to one of two endpoints and download files into the app cache
 * directory, each handing the result to an ApiCallback through a matching HTTP callback adapter.
 */
package com.nd.hellotoy.bs.process;

import android.util.Log;

import com.nd.hellotoy.utils.AppUtils.StoragePaths;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.toy.api.ApiCallback;

import cn.nd.httpcloud.async.AsyncHttp;

import java.io.File;

public final class FileTransfer {
	
	public static void upload(File file,int mode,ApiCallback<String> cb) {
		if (null == file) {
			return;
		}
		// Mode 1 goes to the file server through UploadCallback, mode 2 to the storage service
		// through KvxUrlCallback; any other mode sends nothing and never calls cb.
		if(mode == 1){
			uploadToFileServer(file, cb);
		}
		else if(mode == 2){
			uploadToKvx(file, cb);
		}
		
	}

	private static void uploadToFileServer(File file, ApiCallback<String> cb) {
		if (null == file) {
			return;
		}
		
		AsyncHttp.upload(file, "http://upload.example/v1/fs/file", 1,
				new UploadCallback(cb));

	}
	private static void uploadToKvx(File file, ApiCallback<String> cb) {
		if (null == file) {
			return;
		}
		Log.e("sendUrl", "url = " + "http://storage.example/kvx/YOUR_BUCKET_ID/audio/key/2");
		AsyncHttp.upload(file, "http://storage.example/kvx/YOUR_BUCKET_ID/audio/key/2", 2,
				new KvxUrlCallback(cb));

	}

	public static void downloadToCache(String url, ApiCallback<String> cb) {
		if (StringUtils.isEmpty(url)) {
			return;
		}

		// Keeps the text after the last slash, e.g. a URL ending in "/songs/a.mp3" gives "a.mp3";
		// a URL with no slash is used whole.
		String fileName = url.substring(url.lastIndexOf('/') + 1);
		AsyncHttp.download(url, StoragePaths.getCacheDir() + File.separator
				+ fileName, new FileDownloadCallback(cb));
	}

	public static boolean fileExists(String path) {
		if (StringUtils.isEmpty(path)) {
			return false;
		}

		File filePath = new File(path);
		return filePath.exists();
	}
	
	
	public static void downloadAudio(String url,long id , ApiCallback<String> cb) {
		if (StringUtils.isEmpty(url)) {
			return;
		}

		// Named by id, e.g. id 42 is saved as "42.mp3", so every download for one id targets the
		// same path.
		String fileName = id + ".mp3";
		AsyncHttp.download(url, StoragePaths.getCacheDir() + File.separator
				+ fileName, new AudioDownloadCallback(cb));
	}

}
