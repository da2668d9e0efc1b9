/*
 * Runnable that, when run, asks the step-3 fragment to request the bind code and does nothing
 * else.
 */
package com.nd.hellotoy.fragment.toy;

/**
 * 请求绑定延迟任务
 */
class ConfigStep3DelayTask implements Runnable {

    private final FragToyConfigStep3 step;

    ConfigStep3DelayTask(FragToyConfigStep3 step) {
        this.step = step;
    }

    @Override
    public void run() {
        step.requestBindCode();
    }
}
