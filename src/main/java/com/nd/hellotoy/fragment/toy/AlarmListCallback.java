/*
 * Receives the toy's alarms, replaces the list fragment's alarms with them sorted by
 * AlarmTimeComparator, and refreshes the adapter. A failure only hides the loading indicator.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;
import java.util.Collections;

class AlarmListCallback extends ApiCallback<ArrayList<MsgEntity.Alarm>> {
    final FragToyAlarmList list;

    AlarmListCallback(FragToyAlarmList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.Alarm> alarms) {
        // Loading is hidden first, so the early return below still clears it.
        this.list.hideLoading();

        // A null or empty reply leaves the alarms already on screen untouched.
        if (alarms == null || alarms.size() == 0) {
            return;
        }

        this.list.alarms.clear();

        this.list.alarms.addAll(alarms);

        // Sorting after copying makes the displayed order follow AlarmTimeComparator, not the server's
        // order.
        Collections.sort(this.list.alarms, this.list.new AlarmTimeComparator());


        this.list.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int pErrcode) {
        this.list.hideLoading();
    }
}
