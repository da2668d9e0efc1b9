/*
 * Handles the alarm list's add button. With three or more alarms it only shows a toast; otherwise
 * it packs false and a null alarm into a bundle with AlarmArgs and opens FragToyAlarmAdd for a
 * result.
 */
package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.view.View;

import com.nd.hellotoy.utils.alarm.AlarmArgs;
import com.nd.toy.api.util.ToastHelper;

class AddAlarmClickListener implements View.OnClickListener {
    AddAlarmClickListener(FragToyAlarmList list) {
        this.list = list;
    }

    final FragToyAlarmList list;

    @Override
    public void onClick(View pV) {
        // The cap of three is checked against the alarms already loaded into the list fragment.
        if (this.list.alarms.size() >= 3) {
            ToastHelper.show("亲,闹钟不能超过三个哦");
            return;
        }

        Bundle bundle = new Bundle();
        AlarmArgs.putAlarm(bundle, false, null);
        // REQUEST_ADD lets the list recognise this result when the add screen returns.
        this.list.startFragmentForResult(FragToyAlarmAdd.class, bundle, FragToyAlarmList.REQUEST_ADD, -1);
    }
}
