/*
 * Turns the version reply into VersionCallback calls. A JSON body reports min_ver and max_ver
 * through onVersion, while an empty body, a non-JSON body or an HTTP failure reports onFailure.
 */
package com.nd.hellotoy.group;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.toy.api.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

class VersionResponseHandler extends RequestCallBack<String> {
	final VersionChecker owner;
	final VersionChecker.VersionCallback callback;
	
	VersionResponseHandler(VersionChecker owner, VersionChecker.VersionCallback callback){
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		// A null responseInfo triggers neither callback method.
		if (responseInfo != null) {
			String strRsp =  responseInfo.result;
			// The raw body is logged only in non-release builds.
			if(!ApiConfig.isRelease)
			{
				Log.d("updateRsp", "strRsp = " + strRsp);
			}
			if (StringUtils.isEmpty(strRsp)) {
				if (callback != null) {
					callback.onFailure();
				}
			}
			else {
				JSONObject jsonObject = null;
				try {
					// If strRsp is not JSON, this throws and the callback gets onFailure.
					jsonObject = new JSONObject(strRsp);
					if (null == jsonObject) {
						if (callback != null) {
							callback.onFailure();
						}
						return;
					}
					// A missing key keeps -1; for example, {"max_ver":5} reports min -1 and max 5.
					int iMaxVersion = -1;
					int iMinVersion = -1;
					try {
						iMaxVersion = jsonObject.optInt("max_ver", -1);
						iMinVersion = jsonObject.optInt("min_ver", -1);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if(callback != null)
					{
						// Passes min first, then max, matching the parameter order of
						// VersionCallback.onVersion.
						callback.onVersion(iMinVersion, iMaxVersion);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onFailure();
					}
				}
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if(callback != null)
		{
			callback.onFailure();
		}
	}
	
}
