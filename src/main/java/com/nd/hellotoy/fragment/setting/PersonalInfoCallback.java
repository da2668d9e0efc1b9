/*
 * Stores the fetched account in the user session. When the account has a phone number, it shows
 * that number and clears canBindPhone.
 */
package com.nd.hellotoy.fragment.setting;

import android.text.TextUtils;

import cn.nd.httpcloud.model.Account;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ToyApi;

/**
 * 获取个人信息回调函数
 */
class PersonalInfoCallback implements ToyApi.UserApi.Callback {
  final FragPersonalInfo fragment;

  PersonalInfoCallback(FragPersonalInfo fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(Account account) {
    // The account is saved before the null check, so a null result is passed to saveAccount as
    // well.
    UserSession.saveAccount(account);
    if (account != null && !TextUtils.isEmpty(account.phoneNumber)) {
      fragment.phoneText.setText(account.phoneNumber);
      fragment.canBindPhone = false;
    }
  }

  /**
   * Failures leave the screen and session as they are.
   */
  @Override
  public void onFailure(String msg, int code) {

  }
}
