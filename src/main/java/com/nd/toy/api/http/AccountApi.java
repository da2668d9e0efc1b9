/*
 * Groups account calls as static methods on nested classes that cannot be instantiated;
 * Password.reset sends the phone, code and new password to the updatePassword2 endpoint.
 */
package com.nd.toy.api.http;

import cn.nd.httpcloud.async.abs.RequestCallback;

import com.nd.toy.api.ToyApi;
import com.nd.toy.api.net.ApiEndpoints;

public final class AccountApi {

    private AccountApi() {
    }

    public static final class Password {

        private Password() {
        }

        /** Sets a new password for the phone, checked by the SMS code. */
        public static void reset(String phone, String code, String password, RequestCallback callback) {
            // The caller's callback goes to ToyApi.send unwrapped, so it receives whatever
            // ToyApi.send delivers.
            ToyApi.send(ApiEndpoints.updatePassword2, ToyApi.params("phone", phone, "code", code, "password", password),
                    callback);
        }
    }
}
