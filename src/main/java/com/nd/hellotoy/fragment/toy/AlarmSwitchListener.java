/*
 * Forwards a toggle of an alarm's switch to setAlarmEnabled, but only when the new state differs
 * from the alarm's stored enabled flag, where 1 means on.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.CompoundButton;

import com.nd.toy.api.MsgEntity;

class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FragToyAlarmList.AlarmAdapter adapter;
    final MsgEntity.Alarm alarm;

    AlarmSwitchListener(FragToyAlarmList.AlarmAdapter adapter, MsgEntity.Alarm alarm) {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    @Override
    public void onCheckedChanged(CompoundButton pButtonView, boolean pIsChecked) {
        boolean wasEnabled = true;
        if (this.alarm.enabled != 1) {
            wasEnabled = false;
        }

        // A change that matches the stored flag sends no request.
        if (wasEnabled == pIsChecked) {
            return;
        }

        this.adapter.outer.setAlarmEnabled(this.alarm, pIsChecked);
    }
}
