package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class AlarmBellListCallback extends ApiCallback<ArrayList<MsgEntity.Bell>> {
    final FragToyAlarmBellList outer;

    AlarmBellListCallback(FragToyAlarmBellList outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.Bell> bells) {
        this.outer.hideLoading();

        // A null or empty reply keeps the current list instead of clearing it.
        if (bells == null || bells.size() == 0) {
            return;
        }

        // The selection index comes from the reply, and bells is refilled in that same order, so
        // the index points at the matching bell.
        this.outer.bells.clear();

        //选中
        for (int i = 0; i < bells.size(); i++) {
            if (bells.get(i).id == this.outer.bellId) {
                this.outer.adapter.setSelectedPosition(i);
                break;
            }
        }

        this.outer.bells.addAll(bells);
        this.outer.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int pErrcode) {
        this.outer.hideLoading();
    }
}
