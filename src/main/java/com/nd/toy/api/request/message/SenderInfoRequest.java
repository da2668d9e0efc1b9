/*
 * request sends the sender id to userReadPushLog through ToyApi.send and hands the callback over
 * unchanged.
 */
package com.nd.toy.api.request.message;

import cn.nd.httpcloud.async.abs.RequestCallback;

import com.nd.toy.api.ToyApi;
import com.nd.toy.api.net.ApiEndpoints;

/** Marks the messages of one sender read (user/readPushLog). */
public class SenderInfoRequest {

    public void request(long sender, RequestCallback callback) {
        // The instance keeps no state, so each call is one request.
        ToyApi.send(ApiEndpoints.userReadPushLog, ToyApi.params("sender", sender), callback);
    }
}
