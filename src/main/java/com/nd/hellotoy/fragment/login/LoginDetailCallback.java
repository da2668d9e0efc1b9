/*
 * Handles the group-detail answer of the login chain. Success stores the detail, loads the session
 * key and hides loading. A password login then passes the detail to onGroupLoaded; any other login
 * goes to main when a phone is bound, otherwise it fetches user info first.
 */
package com.nd.hellotoy.fragment.login;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.util.ToastHelper;

class LoginDetailCallback extends ApiCallback<MsgEntity.GroupDetial> {
    final FragLogin owner;

    LoginDetailCallback(FragLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MsgEntity.GroupDetial data) {
        ToastHelper.show("登录成功！");
        UserSession.setGroupDetail(data);

        owner.loadSessionKey();
        owner.hideLoading();
        if (owner.passwordLogin) {
            owner.onGroupLoaded(data);
        } else {
            if (UserSession.isPhoneBound()) {
                owner.goToMain();
            } else {
                try {
                    owner.fetchUserInfo(UserSession.getUserId());
                } catch (Exception e) {
                    // Any exception from fetchUserInfo falls back to going straight to main.
                    owner.goToMain();
                }
            }
        }
    }

    @Override
    public void onFailure(int error) {
        owner.hideLoading();
    }
}
