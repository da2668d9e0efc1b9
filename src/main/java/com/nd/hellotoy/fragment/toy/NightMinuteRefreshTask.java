/*
 * Runnable that refreshes the night-mode fragment's time labels through the minute wheel listener
 * that created it.
 */
package com.nd.hellotoy.fragment.toy;

class NightMinuteRefreshTask implements Runnable {

    private final NightMinuteWheelListener parent;

    NightMinuteRefreshTask(NightMinuteWheelListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.mode.refreshTimeLabels();
    }
}
