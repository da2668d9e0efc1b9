package com.nd.hellotoy.fragment.login;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class RegisterLoginCallback extends ApiCallback<Long>{
    final FragRegister owner;
    final String account;
    final String password;

    RegisterLoginCallback(FragRegister owner, String account, String password) {
        this.owner = owner;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(Long data) {
        // data is the new user id. The saved User carries only that id and the account as nickname.
        owner.loadSessionKey();
        owner.loadingDialog.dismiss();

        MsgEntity.User user = new MsgEntity.User();
        user.userId = data;
        user.nickName = account;

        UserSession.saveUser(user);

        // Logs in with the same account and password used to register.
        owner.doLogin(account, password);
    }

    @Override
    public void onFailure(int error) {
        owner.loadingDialog.dismiss();
    }
}
