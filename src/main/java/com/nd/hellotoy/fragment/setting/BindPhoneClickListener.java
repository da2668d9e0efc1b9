/*
 * Click listener that makes the bind-phone screen skip binding, whatever view was clicked.
 */
package com.nd.hellotoy.fragment.setting;

import android.view.View;

/**
 * 绑定手机点击监听器
 */
class BindPhoneClickListener implements View.OnClickListener {
  final FragBindPhone phone;

  BindPhoneClickListener(FragBindPhone phone) {
    this.phone = phone;
  }

  @Override
  public void onClick(View v) {
    phone.skipBind();
  }
}
