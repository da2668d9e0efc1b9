/*
 * Hour wheel listener for the night-mode period. The selected position becomes the start or end
 * hour, depending on startSelected, and the labels are then refreshed on the UI thread.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.view.WheelView;

/**
 * 时间变化
 */
class NightHourWheelListener implements WheelView.OnWheelSelectListener {

    final FragToyNightMode mode;

    NightHourWheelListener(FragToyNightMode mode) {
        this.mode = mode;
    }

    @Override
    public void onSelected(int position, String data) {
        if (mode.startSelected) {
            // The wheel position is stored as the hour itself, so position 22 sets hour 22.
            mode.period.startHour = position;
        } else {
            mode.period.endHour = position;
        }
        mode.activity.runOnUiThread(new NightHourRefreshTask(this));
    }

    @Override
    public void onSelecting(int position, String data) {

    }

}
