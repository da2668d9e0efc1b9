package com.nd.hellotoy.fragment.setting;

import com.nd.toy.api.ApiCallback;

/**
 * 发送验证码的回调函数, 发送成功则启动计时
 */
class SendCodeCallback extends ApiCallback<String> {
  final FragBindPhone phone;

  SendCodeCallback(final FragBindPhone phone) {
    super();
    this.phone = phone;
  }

  @Override
  public void onSuccess(String result) {
    // A code answered after the screen is gone starts no countdown: its timer is cancelled.
    if (!phone.isAdded()) {
      return;
    }
    // Cancel any running countdown first so two tasks never tick the same counter.
    if (phone.countdownTask != null) {
      phone.countdownTask.cancel();
    }

    phone.countdownTask = new CountdownTask(this);
    // First tick comes one second after success, then one per second.
    phone.timer.schedule(phone.countdownTask, FragBindPhone.RESEND_INTERVAL_MS, FragBindPhone.COUNTDOWN_PERIOD_MS);
  }

  @Override
  public void onFailure(int errorCode) {
    // On failure sending is allowed again at once.
    phone.canSendSms = true;
  }
}
