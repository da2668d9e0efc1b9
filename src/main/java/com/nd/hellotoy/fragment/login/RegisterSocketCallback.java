/*
 * Connects the shared SocketManager to the address string it receives; an empty answer or a
 * failure leaves the socket unconnected.
 */
package com.nd.hellotoy.fragment.login;

import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.toy.api.ApiCallback;

class RegisterSocketCallback extends ApiCallback<String> {
    final FragRegister owner;

    RegisterSocketCallback(FragRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        if (!StringUtils.isEmpty(data)) {
            SocketManager.getInstance().connect(data);
        }
    }

    @Override
    public void onFailure(int error) {
    }
}
