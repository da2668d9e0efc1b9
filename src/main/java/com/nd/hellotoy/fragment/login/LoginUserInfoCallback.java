package com.nd.hellotoy.fragment.login;

import android.text.TextUtils;
import android.util.Log;

import cn.nd.httpcloud.model.UserInfo;

import com.nd.common.AppContextHolder;
import com.nd.hellotoy.fragment.setting.FragBindPhone;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ToyApi;

class LoginUserInfoCallback implements ToyApi.UserApi.UserInfoListener {
    final FragLogin owner;

    LoginUserInfoCallback(FragLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        // Removes the pending loginTimeoutTask before acting on the answer, so it does not fire
        // afterwards.
        AppContextHolder.removeCallbacks(owner.loginTimeoutTask);
        UserSession.saveUserInfo(userInfo);

        // timedOut is set once LoginTimeoutRunnable has already gone to main, and then navigation
        // is skipped here.
        if (!owner.timedOut) {
            // A null user, or one without a mobile number, is sent to bind a phone and this screen
            // is closed.
            if (null != userInfo && !TextUtils.isEmpty(userInfo.mobile)) {
                owner.goToMain();
            } else {
                owner.startFragment(FragBindPhone.class, FragBindPhone.buildArguments(true));
                owner.goBack();
            }
        }
    }

    @Override
    public void onUserInfoFailed(String error, int errorCode) {
        Log.i(owner.logTag, "get user info fail");
        AppContextHolder.removeCallbacks(owner.loginTimeoutTask);

        // On failure login still ends in main, unless the timeout already went there.
        if (!owner.timedOut) {
            owner.goToMain();
        }
    }
}
