package com.nd.hellotoy.fragment.setting;

import android.view.View;

import com.nd.hellotoy.view.content.ChangeSubscribeDialog;

/**
 * 确认更改点击监听
 */
class ConfirmClickListener implements View.OnClickListener {
  final FragBindPhone phone;
  final ChangeSubscribeDialog dialog;

  ConfirmClickListener(FragBindPhone phone,
                       ChangeSubscribeDialog dialog) {
    this.phone = phone;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The click only closes the dialog; the clicked view is ignored.
    dialog.dismiss();
  }
}
