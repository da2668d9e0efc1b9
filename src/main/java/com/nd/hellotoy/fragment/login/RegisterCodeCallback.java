package com.nd.hellotoy.fragment.login;

import com.nd.toy.api.ApiCallback;

// 请求验证码回调
class RegisterCodeCallback extends ApiCallback<String> {
    final FragRegister owner;

    RegisterCodeCallback(FragRegister owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        // A code answered after the screen is gone starts no countdown: its timer is cancelled.
        if (!owner.isAdded()) {
            return;
        }
        // Cancels any running countdown first, so two tasks never tick the same counter.
        if (owner.countdownTask != null) {
            owner.countdownTask.cancel();
        }
        owner.countdownTask = new RegisterCountdownTask(this);
        // First tick after 1 s, then every 1 s.
        owner.countdownTimer.schedule(owner.countdownTask, FragRegister.TIMER_DELAY, FragRegister.TIMER_PERIOD);
    }

    @Override
    public void onFailure(int error) {
        // On failure another code can be requested at once.
        owner.canResend = true;
    }
}
