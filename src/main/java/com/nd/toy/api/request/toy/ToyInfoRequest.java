/*
 * request sends the toy id as toy_id through ToyApi.post and gives the caller's callback to it
 * unchanged.
 */
package com.nd.toy.api.request.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.net.ApiEndpoints;

/** The toy's battery (toy/electricity): the percentage, -1 charging, -2 offline. */
public class ToyInfoRequest {

    /**
     * The instance keeps no state, so each call starts its own request.
     */
    public void request(long toyId, ApiCallback<?> callback) {
        ToyApi.post(ApiEndpoints.toyElectricity, ToyApi.params("toy_id", toyId), callback);
    }
}
