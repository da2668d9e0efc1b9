/*
 * Upload callback from the xUtils HTTP library, bound to a FragMediaUpload. Its success and
 * failure handlers both have empty bodies, so the upload result changes no screen state.
 */
package com.nd.hellotoy.fragment.album;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 上传回调
 */
class UploadCallback extends RequestCallBack<String> {
    final FragMediaUpload upload;

    UploadCallback(FragMediaUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
