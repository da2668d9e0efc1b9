package com.nd.hellotoy.fragment.login;

import cn.nd.httpcloud.HttpCloud;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;

class LoginSessionCallback extends ApiCallback<String>{
    final LoginUserCallback parent;

    LoginSessionCallback(LoginUserCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String data) {
        // Restores the default HTTP config before loading the group detail, whether the session
        // download succeeded or failed.
        HttpCloud.configure(ApiConfig.DEFAULT_CONFIG);

        parent.owner.loadGroupDetail();
    }

    @Override
    public void onFailure(int error) {
        HttpCloud.configure(ApiConfig.DEFAULT_CONFIG);
        parent.owner.loadGroupDetail();
    }
}
