/*
 * Sends the phone, SMS code and password through ToyApi.send; the private constructor leaves the
 * class as a holder for the static call.
 */
package com.nd.toy.api.protocol.account;

import cn.nd.httpcloud.async.abs.RequestCallback;

import com.nd.toy.api.ToyApi;

/** Binds a phone and password to the logged-in account (user/bindPhone). */
public final class BindPhoneApi {

    private BindPhoneApi() {
    }

    public static void bindPhone(String phone, String code, String password, RequestCallback callback) {
        // params takes alternating name and value arguments, each name before its value.
        ToyApi.send(ToyApi.userBindPhone, ToyApi.params("phone", phone, "code", code, "password", password),
                callback);
    }
}
