/*
 * Runs on the main thread when a BellSelectedEvent arrives: it copies the chosen bell's id into
 * the owning alarm fragment's alarm data and shows the bell's name in its bell row.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.hellotoy.event.BusEventListener;

class BellSelectedListener implements BusEventListener.MainThreadListener<FragToyAlarmAdd.BellSelectedEvent> {

    final FragToyAlarmAdd owner;

    BellSelectedListener(FragToyAlarmAdd owner) {
        this.owner = owner;
    }

    @Override
    public void onEventMainThread(FragToyAlarmAdd.BellSelectedEvent iEvent) {
        owner.alarmData.bellId = iEvent.bellId;
        owner.bellText.setText(iEvent.bellName);
    }
}
