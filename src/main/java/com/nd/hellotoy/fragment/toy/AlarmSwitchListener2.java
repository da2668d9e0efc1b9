package com.nd.hellotoy.fragment.toy;

import android.widget.CompoundButton;

class AlarmSwitchListener2 implements CompoundButton.OnCheckedChangeListener {

    final FragToyAlarmAdd add;

    AlarmSwitchListener2(FragToyAlarmAdd add){
        this.add = add;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Stored as 1 for checked and 0 for unchecked.
        add.alarmData.enabled = b ? 1 : 0;
    }
}
