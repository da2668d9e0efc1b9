package com.nd.hellotoy.fragment.login;

import com.nd.toy.api.ApiCallback;

// 短信验证码回调
class ResetCodeCallback extends ApiCallback<String> {
    final FragResetPwd owner;

    ResetCodeCallback(FragResetPwd owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        // A code answered after the screen is gone starts no countdown: its timer is cancelled.
        if (!owner.isAdded()) {
            return;
        }
        // Cancels the previous countdown first, so two tasks never share countdownSeconds.
        if (owner.countdownTask != null) {
            owner.countdownTask.cancel();
        }
        owner.countdownTask = new ResetCountdownTask(this);
        // First tick after 1 s, then every 1 s.
        owner.timer.schedule(owner.countdownTask, FragResetPwd.COUNTDOWN_DELAY_MS, FragResetPwd.COUNTDOWN_INTERVAL_MS);
    }

    @Override
    public void onFailure(int error) {
        owner.canSendSms = true;
    }
}
