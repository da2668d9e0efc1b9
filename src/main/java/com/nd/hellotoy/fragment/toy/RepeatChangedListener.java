/*
 * Runs on the main thread when a RepeatChangedEvent arrives. It stores the new repeat code in both
 * the owning fragment's repeatCode and its alarm data, and shows the description of the repeat
 * mode matched from the parsed days.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.bs.toy.BsToy;
import com.nd.hellotoy.event.BusEventListener;

class RepeatChangedListener implements BusEventListener.MainThreadListener<FragToyAlarmAdd.RepeatChangedEvent> {

    final FragToyAlarmAdd owner;

    RepeatChangedListener(FragToyAlarmAdd owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(FragToyAlarmAdd.RepeatChangedEvent event) {
        String repeatCode = event.repeatCode;

        // Keeping repeatCode in step means that reopening the repeat screen starts from the new
        // selection.
        owner.repeatCode = repeatCode;
        int[] repeatDays = BsToy.Alarm.parseDays(repeatCode);
        BsToy.Alarm.RepeatMode mode = BsToy.Alarm.RepeatMode.match(repeatDays);

        owner.repeatText.setText(mode.desc);
        owner.alarmData.repeatDays = repeatCode;
    }
}
