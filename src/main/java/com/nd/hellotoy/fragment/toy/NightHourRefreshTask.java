/*
 * Runnable that refreshes the night-mode fragment's time labels through the hour wheel listener
 * that created it.
 */
package com.nd.hellotoy.fragment.toy;

/**
 * 刷新数据任务
 */
class NightHourRefreshTask implements Runnable {

    private final NightHourWheelListener parent;

    NightHourRefreshTask(NightHourWheelListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.mode.refreshTimeLabels();
    }
}
