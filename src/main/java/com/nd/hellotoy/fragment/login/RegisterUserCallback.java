/*
 * Last step after the register screen logs in. It saves the user when one is returned, then hides
 * loading and goes to main even when the user is null. Failure only hides loading.
 */
package com.nd.hellotoy.fragment.login;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

/*获取用户信息*/
class RegisterUserCallback extends ApiCallback<MsgEntity.User> {
    final FragRegister owner;

    RegisterUserCallback(FragRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MsgEntity.User data) {
        if (null != data) {
            UserSession.saveUser(data);
        }

        owner.hideLoading();
        owner.goToMain();
    }

    @Override
    public void onFailure(int error) {
        owner.hideLoading();
    }
}
