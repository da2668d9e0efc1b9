/*
 * Handles the password login request. Success marks the login as a password login and starts
 * loading user data. Failure hides loading and shows a toast for the error code, unless the error
 * object is null.
 */
package com.nd.hellotoy.fragment.login;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.core.http.handler.ResponseContent;
import cn.nd.httpcloud.async.core.http.handler.ResponseHandler;

import com.nd.toy.api.net.ApiRequest;

class LoginRequestCallback extends ResponseHandler {
    final FragLogin owner;

    LoginRequestCallback(FragLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ResponseContent content) {
        // Marks passwordLogin so LoginDetailCallback later takes the onGroupLoaded branch.
        owner.passwordLogin = true;
        owner.loadUserData();
    }

    @Override
    public void onFailure(ErrorObject error) {
        owner.hideLoading();
        if (error != null) {
            ApiRequest.showErrorToast(error.code);
        }
    }
}
