/*
 * Runnable for the configuration timeout: when run, it shows a timeout toast and then stops the
 * step-3 configuration.
 */
package com.nd.hellotoy.fragment.toy;

import com.cy.widgetlibrary.util.PixelUtils;

/**
 * 配置超时任务
 */
class ConfigTimeoutTask implements Runnable {

    private final FragToyConfigStep3 step;

    ConfigTimeoutTask(FragToyConfigStep3 step) {
        this.step = step;
    }

    @Override
    public void run() {
        PixelUtils.showToast("配置超时");
        step.stopConfig();
    }

}
