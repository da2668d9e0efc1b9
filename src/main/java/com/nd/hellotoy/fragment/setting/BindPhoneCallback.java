/*
 * Finishes a phone-binding request for the bind-phone screen. On success it opens the main screen
 * when autoShowIgnore is set, stores the number in the saved account, sets result 125 and leaves
 * the screen. On failure it only hides loading.
 */
package com.nd.hellotoy.fragment.setting;

import android.content.Intent;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.ResultCallback;
import cn.nd.httpcloud.model.Account;

import com.cy.widgetlibrary.util.PixelUtils;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.utils.AppUtils.UserSession;

/**
 * 绑定手机回调
 */
class BindPhoneCallback implements ResultCallback {
  final FragBindPhone phone;
  final String phoneNumber;

  BindPhoneCallback(FragBindPhone phone, String phoneNumber) {
    this.phone = phone;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public void onSuccess() {
    phone.hideLoading();
    PixelUtils.showToast("手机绑定成功");

    // 需要时直接跳转到主页面
    if (phone.autoShowIgnore) {
      phone.activity.startActivity(new Intent(phone.activity,
        AtyMain.class));
    }

    // A missing saved account is replaced by a new one, so the bound number is still stored.
    Account account = UserSession.getAccount();
    if (account == null) {
      account = new Account();
    }
    account.phoneNumber = phoneNumber;
    UserSession.saveAccount(account);

    // The result is set before goBack so it is in place when the screen leaves.
    phone.setResult(125);
    phone.goBack();
  }

  @Override
  public void onFailure(ErrorObject error) {
    phone.hideLoading();
    // Only error code 5014 shows a message; any other failure closes the loading indicator with no
    // toast.
    if (error.code == 5014) {
      PixelUtils.showToast("手机号码已被绑定");
    }
  }
}
