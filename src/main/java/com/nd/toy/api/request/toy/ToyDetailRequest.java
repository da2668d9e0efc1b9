/*
 * Fetches a toy's statistics through the ApiRequest base class. The constructor binds the toyStat
 * endpoint, getResponseClass names ToyStats as the type to decode into, and the static request
 * adapts HttpCloud's RequestCallback to a ToyStatsQuery.StatsCallback.
 */
package com.nd.toy.api.request.toy;

import cn.nd.httpcloud.async.abs.BaseResponse;
import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.RequestCallback;
import cn.nd.httpcloud.async.core.http.handler.ResponseContent;

import com.nd.toy.api.ToyApi;
import com.nd.toy.api.model.ToyStats;
import com.nd.toy.api.net.ApiEndpoints;
import com.nd.toy.api.net.ApiRequest;

/** The toy's play and chat counts of the last days (toy/stat). */
public class ToyDetailRequest extends ApiRequest {

    /**
     * Package-private, so callers outside this package go through the static request.
     */
    ToyDetailRequest() {
        super(ApiEndpoints.toyStat);
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return ToyStats.class;
    }

    public static void request(long toyId, final ToyStatsQuery.StatsCallback callback) {
        new ToyDetailRequest().execute(ToyApi.params("toy_id", toyId), new RequestCallback() {
            // Left empty; only the success that carries content reaches the StatsCallback.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onSuccess(ResponseContent content) {
                // The cast matches the type getResponseClass names; any other response object
                // would throw ClassCastException here.
                callback.onSuccess((ToyStats) content.response);
            }

            @Override
            public void onFailure(ErrorObject error) {
                // Splits the ErrorObject into message and code to fit the StatsCallback signature.
                callback.onFailure(error.msg, error.code);
            }
        });
    }
}
