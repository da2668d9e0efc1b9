/*
 * UI-thread task that shows one countdown text on the SMS button; CountdownTask prepares the text
 * on the timer thread.
 */
package com.nd.hellotoy.fragment.setting;

/**
 * 显示定时器信息
 */
class SetCodeTextTask implements Runnable {
  final CountdownTask task;
  final String text;

  SetCodeTextTask(CountdownTask task, String text) {
    this.task = task;
    this.text = text;
  }

  @Override
  public void run() {
    task.sendCallback.phone.getSmsButton.setText(text);
  }
}
