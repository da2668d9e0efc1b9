/*
 * Keeps FragToyAlarmAdd's alarmData.enabled in step with the alarm switch, writing the new value
 * on every checked change; only the in-memory alarmData is changed here.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.CompoundButton;

class AlarmAddSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final FragToyAlarmAdd add;

    AlarmAddSwitchListener(FragToyAlarmAdd add){
        this.add = add;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored as 1 for checked and 0 for unchecked.
        add.alarmData.enabled = isChecked ? 1 : 0;
    }
}
