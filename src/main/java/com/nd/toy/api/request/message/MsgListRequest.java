/*
 * Requests one page of a sender's messages and turns the raw response into a Result for a
 * caller-supplied Callback. request builds the sender, page and size parameters and wraps the
 * Callback in Answer. Answer parses content.data with Gson on success, and on failure passes on
 * the error's message and code.
 */
package com.nd.toy.api.request.message;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.RequestCallback;
import cn.nd.httpcloud.async.core.http.handler.ResponseContent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.model.PushLogMessage;
import com.nd.toy.api.net.ApiEndpoints;

import java.util.List;

/** A page of the messages one sender (1 the request center, 431, 432 the official ones) sent the user. */
public class MsgListRequest {

    public interface Callback {
        void onSuccess(Result result);

        void onFailure(String error, int code);
    }

    public static class Result {
        /** Messages on this page. */
        @SerializedName("count")
        public int count;

        @SerializedName("list")
        public List<PushLogMessage> messages;
    }

    /**
     * page and size go to the server unchecked, so any range limits are applied there.
     */
    public void request(long sender, int page, int size, final Callback callback) {
        ToyApi.send(ApiEndpoints.userPageSubPushLog, ToyApi.params("sender", sender, "page", page, "size", size),
                new Answer(callback));
    }

    /**
     * Adapts HttpCloud's RequestCallback to the Callback, so callers never see ResponseContent or
     * ErrorObject.
     */
    static final class Answer implements RequestCallback {
        final Callback callback;

        Answer(Callback callback) {
            this.callback = callback;
        }

        /**
         * Left empty, so the Callback hears only the success that carries content, or a failure.
         */
        @Override
        public void onSuccess() {
        }

        @Override
        public void onSuccess(ResponseContent content) {
            // A new Gson is built per response; a null data string makes fromJson return null,
            // which the Callback then receives.
            callback.onSuccess(new Gson().fromJson(content.data, Result.class));
        }

        @Override
        public void onFailure(ErrorObject error) {
            callback.onFailure(error.msg, error.code);
        }
    }
}
