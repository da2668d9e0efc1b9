/*
 * Opens the item menu for the alarm in a long-pressed row.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;
import android.widget.AdapterView;

class AlarmLongClickListener implements AdapterView.OnItemLongClickListener {
    AlarmLongClickListener(FragToyAlarmList list) {
        this.list = list;
    }

    final FragToyAlarmList list;

    @Override
    public boolean onItemLongClick(AdapterView<?> pParent, View pView, int pPosition, long pId) {
        // Position 0 is not an alarm row, so position 1 maps to alarms index 0; out-of-range
        // positions open nothing.
        int index = pPosition - 1;

        if (index >= 0 && index < this.list.alarms.size()) {
            this.list.showItemMenu(pView, this.list.alarms.get(index));
        }

        // Returning true consumes the long press in every case.
        return true;
    }
}
