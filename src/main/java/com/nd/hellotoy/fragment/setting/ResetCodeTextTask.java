/*
 * UI-thread task that puts the default send-code text back on the SMS button when the countdown
 * ends.
 */
package com.nd.hellotoy.fragment.setting;

import com.nd.famlink.R;

/**
 * 重置按钮文字
 */
class ResetCodeTextTask implements Runnable {
  final CountdownTask task;

  ResetCodeTextTask(CountdownTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.sendCallback.phone.getSmsButton.setText(R.string.send_auth_code);
  }
}
