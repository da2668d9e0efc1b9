package com.nd.hellotoy.fragment.toy;

import android.os.Bundle;
import android.view.View;

import com.nd.hellotoy.utils.bundle.BundleHelper;
import com.nd.toy.api.common.ToastHelper;

class AddAlarmClickListener implements View.OnClickListener {
    AddAlarmClickListener(FragToyAlarmList fragToyAlarmList) {
        this.list = fragToyAlarmList;
    }

    final FragToyAlarmList list;

    @Override
    public void onClick(View pV) {
        // At most three alarms are allowed, so the add screen does not open once the list holds
        // three.
        if (this.list.alarms.size() >= 3) {
            ToastHelper.showShort("亲,闹钟不能超过三个哦");
            return;
        }

        Bundle bundle = new Bundle();
        BundleHelper.putAlarm(bundle, false, null);
        // Request code 1 lets the list recognise this result when the add screen returns.
        this.list.startFragmentForResult(FragToyAlarmAdd.class, bundle, 1, -1);
    }
}
