/*
 * Parses the file server's upload reply for FileTransfer mode 1 and reports the file URL found at
 * result.data.file in the JSON; upload progress is forwarded to the same listener.
 */
package com.nd.hellotoy.bs.process;

import android.util.Log;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.HttpCallback;

import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.toy.api.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadCallback extends HttpCallback<String> {

    final ApiCallback listener;

    UploadCallback(ApiCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
    	Log.e("rspUrl", "rsp url "+response);
        // An empty reply is reported as failure code 0 without parsing.
        if (StringUtils.isEmpty(response)) {
            if (listener != null){
                listener.onFailure(0);
            }
        }
        else{
        	// Stays empty when data has no "file" key, so onSuccess then receives an empty string.
        	String fileUrl = "";
			// Invalid JSON or a missing key lands in the catch block, which reports failure code 0.
			try {
				JSONObject json = new JSONObject(response);
				JSONObject result = json.getJSONObject("result");
				if(result==null){
					return;
				}
				JSONObject data = result.getJSONObject("data");
				if(data==null){
					return;
				}
				if(data.opt("file")!=null)
					fileUrl = data.opt("file").toString();
				
			} catch (JSONException e) {
				e.printStackTrace();
				if (listener != null)
					listener.onFailure(0);
				return;
			}
        	
            if (listener != null)
                listener.onSuccess(fileUrl);
        }
    }

    @Override
    public void onError(ErrorObject error) {
        if (listener != null) {
            listener.onFailure(error.code);
        }
    }

    @Override
    public void onProgress(long current, long total, boolean finsh) {
        if (listener != null) {
            listener.onProgress(current, total, finsh);
        }
    }
}
