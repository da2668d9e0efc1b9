/*
 * Turns the storage service's upload reply into a full URL for the caller: an empty reply fails
 * with code 0, and any other reply is appended to the storage audio base path and passed to
 * onSuccess.
 */
package com.nd.hellotoy.bs.process;

import android.util.Log;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.HttpCallback;

import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.toy.api.ApiCallback;

final class KvxUrlCallback extends HttpCallback<String> {

    final ApiCallback listener;

    KvxUrlCallback(ApiCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onSuccess(String rspUrl) {
    	Log.e("rspUrl", "rsp url "+rspUrl);
        // An empty reply carries no key to append, so it counts as failure.
        if (StringUtils.isEmpty(rspUrl)) {
            if (listener != null){
                listener.onFailure(0);
            }
        }
        else{
            if (listener != null){
            	Log.e("rspUrl", "append url "+rspUrl);
                listener.onSuccess("http://storage.example/kvx/YOUR_BUCKET_ID/audio/" +rspUrl);
            }
        }
    }

    @Override
    public void onError(ErrorObject error) {
        if (listener != null) {
            listener.onFailure(error.code);
        }
    }
}
