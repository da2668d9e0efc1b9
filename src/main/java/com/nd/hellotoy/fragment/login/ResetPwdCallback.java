/*
 * Result of the password reset request. Both outcomes hide the loading indicator; only success
 * shows a confirmation toast and leaves the screen, while failure shows nothing more.
 */
package com.nd.hellotoy.fragment.login;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.RequestCallback;

import com.cy.widgetlibrary.util.PixelUtils;

//重置密码
class ResetPwdCallback implements RequestCallback {
    final FragResetPwd owner;

    ResetPwdCallback(FragResetPwd owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.hideLoading();
        PixelUtils.showToast("重置密码成功");
        owner.goBack();
    }

    @Override
    public void onFailure(ErrorObject error) {
        owner.hideLoading();
    }
}
