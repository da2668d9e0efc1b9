/*
 * Timer task that drives the resend countdown through the screen's shared countdownSeconds and
 * canSendSms fields. Each run either counts down and shows the seconds left, or at zero resets to
 * 60, cancels itself and restores the button text.
 */
package com.nd.hellotoy.fragment.setting;

import java.util.TimerTask;

/**
 * 发送验证码的时候对定时器进行计数
 */
class CountdownTask extends TimerTask {
  final SendCodeCallback sendCallback;

  CountdownTask(SendCodeCallback sendCallback) {
    super();
    this.sendCallback = sendCallback;
  }

  @Override
  public void run() {
    // Example: starting at 60, a run shows 59; the run after the one that shows 0 performs the
    // reset.
    if (sendCallback.phone.countdownSeconds == 0) {
      // 重发短信按钮状态复原
      sendCallback.phone.countdownSeconds = 60;
      if (sendCallback.phone.countdownTask != null) {
        sendCallback.phone.countdownTask.cancel();
      }
      if (sendCallback.phone.timer != null) {
        sendCallback.phone.timer.purge();
      }

      // 修改发送短信按钮中的文字信息
      sendCallback.phone.canSendSms = true;
      // This runs on the timer thread, so button text changes go through runOnUiThread.
      sendCallback.phone.activity.runOnUiThread(new ResetCodeTextTask(this));
    } else {
      sendCallback.phone.canSendSms = false;
      sendCallback.phone.countdownSeconds--;

      // 修改发送短信按钮中的文字信息
      String text = String.format(sendCallback.phone.resendTextFormat,
        sendCallback.phone.countdownSeconds);
      sendCallback.phone.activity.runOnUiThread(new SetCodeTextTask(this, text));
    }
  }
}
