/*
 * xUtils string request callback for the local media scan fragment. Its success and failure
 * handlers take no action on the response or the error.
 */
package com.nd.hellotoy.fragment.album;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UploadRequestCallback extends RequestCallBack<String> {

    final FragUserScanLocalMedia fragment;

    UploadRequestCallback(FragUserScanLocalMedia fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

    }

    @Override
    public void onFailure(HttpException error, String msg) {

    }
}
