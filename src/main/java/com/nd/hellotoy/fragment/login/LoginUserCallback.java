/*
 * Handles the user answer of the login chain. When data is present it saves the user, the
 * remember-password choice and the typed password. It then switches HttpCloud to the session
 * config and downloads the session file for that user id through GroupManager.
 * LoginSessionCallback restores the default config and loads the group detail. An EmptyHolder
 * event is posted once the download has been started.
 */
package com.nd.hellotoy.fragment.login;

import cn.nd.httpcloud.HttpCloud;

import com.nd.hellotoy.group.GroupManager;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;

import de.greenrobot.event.EventBus;

class LoginUserCallback extends ApiCallback<MsgEntity.User> {
    final FragLogin owner;

    LoginUserCallback(FragLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MsgEntity.User data) {
        // User, remember choice and typed password are saved only when data is present; without
        // it the login stops as on a failure.
        if (data != null) {
            UserSession.saveUser(data);
            UserSession.setRememberPwd(owner.rememberPwdBox.isChecked());
            UserSession.savePassword(owner.pwdInput.getTextString());
        } else {
            onFailure(0);
            return;
        }
        // The session config has to be in place before downloadFile runs; LoginSessionCallback
        // switches back to the default config whatever the outcome.
        HttpCloud.configure(ApiConfig.SESSION_CONFIG);
        String sessionURL = String.format(ApiConfig.SESSION_URL_FORMAT, data.userId);

        GroupManager.getInstance().downloadFile(sessionURL, new LoginSessionCallback(this));
        EventBus.getDefault().post(new FragLogin.EmptyHolder());
    }

    @Override
    public void onFailure(int error) {
        owner.hideLoading();
    }
}
