package com.nd.hellotoy.fragment.login;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

class RegisterLoginCallback extends ApiCallback<Long>{
    final FragRegister owner;
    final String nickName;
    final String password;

    RegisterLoginCallback(FragRegister owner, String nickName, String password) {
        this.owner = owner;
        this.nickName = nickName;
        this.password = password;
    }

    @Override
    public void onSuccess(Long data) {
        // data is the new user id. The saved User carries only that id and the nickname.
        owner.loadProfile();
        owner.loadingDialog.dismiss();

        MsgEntity.User user = new MsgEntity.User();
        user.userId = data;
        user.nickName = nickName;

        UserSession.saveUser(user);

        // Logs in with the same nickname and password used to register.
        owner.doLogin(nickName, password);
    }

    @Override
    public void onFailure(int error) {
        owner.loadingDialog.dismiss();
    }
}
