/*
 * Forwards the outcome of FileTransfer.downloadToCache to the caller's ApiCallback, passing the
 * local path on success and the error code on failure; a null listener is ignored.
 */
package com.nd.hellotoy.bs.process;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.HttpCallback;

import com.nd.toy.api.ApiCallback;

final class FileDownloadCallback extends HttpCallback<String> {

    final ApiCallback listener;

    FileDownloadCallback(ApiCallback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onSuccess(String path) {
        if (listener != null) {
            listener.onSuccess(path);
        }
    }

    @Override
    public void onError(ErrorObject error) {
        if (listener != null) {
            listener.onFailure(error.code);
        }
    }
}
