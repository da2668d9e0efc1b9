/*
 * Sends the phone's latitude, longitude, address and city to the report endpoint and relays the
 * outcome to an HttpCallback. Params bundles the four values, and upload maps them to the lat,
 * lng, addr and city parameters. The inner RequestCallback passes the raw response data or the
 * whole ErrorObject on to the caller.
 */
package com.nd.toy.api.service.location;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.HttpCallback;
import cn.nd.httpcloud.async.abs.RequestCallback;
import cn.nd.httpcloud.async.core.http.handler.ResponseContent;

import com.nd.toy.api.ToyApi;
import com.nd.toy.api.net.ApiEndpoints;

/** Reports the phone's location (position/report). */
public final class LocationApi {

    private LocationApi() {
    }

    /**
     * All fields are final, so a Params keeps the values it was built with; address and city may
     * be null, as nothing here checks them.
     */
    public static class Params {
        final double latitude;
        final double longitude;
        final String address;
        final String city;

        public Params(double latitude, double longitude, String address, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
            this.city = city;
        }
    }

    /**
     * params must not be null, because its fields are read before any request is sent.
     */
    public static void upload(Params params, final HttpCallback<? super String> callback) {
        ToyApi.send(ApiEndpoints.positionReport, ToyApi.params("lat", params.latitude,
                "lng", params.longitude, "addr", params.address, "city", params.city),
                new RequestCallback() {
                    // Left empty; the HttpCallback hears only the success that carries content, or
                    // a failure.
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onSuccess(ResponseContent content) {
                        // Passes the data string unparsed, so the caller decodes it.
                        callback.onSuccess(content.data);
                    }

                    @Override
                    public void onFailure(ErrorObject error) {
                        // Passes the ErrorObject whole, where the message adapters split it into
                        // message and code.
                        callback.onError(error);
                    }
                });
    }
}
