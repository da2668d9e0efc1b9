/*
 * Minute wheel listener for the night-mode period. The selected position becomes the start or end
 * minute, depending on startSelected, and the labels are then refreshed.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.view.WheelView;

/**
 * 分钟变化
 */
class NightMinuteWheelListener implements WheelView.OnWheelSelectListener {

    final FragToyNightMode mode;

    NightMinuteWheelListener(FragToyNightMode mode) {
        this.mode = mode;
    }

    @Override
    public void onSelected(int position, String data) {
        if (mode.startSelected) {
            mode.period.startMin = position;
        } else {
            mode.period.endMin = position;
        }
        // runOnUiThread runs the label refresh on the UI thread, whatever thread the wheel calls
        // from.
        mode.activity.runOnUiThread(new NightMinuteRefreshTask(this));
    }

    @Override
    public void onSelecting(int position, String data) {

    }

}
