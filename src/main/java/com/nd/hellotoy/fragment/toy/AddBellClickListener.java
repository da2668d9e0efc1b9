/*
 * Click handler that opens the custom bell screen for a result, but shows a toast and stops when
 * the bell list already holds ten or more bells.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

import com.nd.toy.api.util.ToastHelper;

class AddBellClickListener implements View.OnClickListener {

    final FragToyAlarmBellList list;

    AddBellClickListener(FragToyAlarmBellList list){
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if(list.bells.size() >= 10){
            ToastHelper.show("铃声数量不能超过10个!");
            return;
        }
        list.startFragmentForResult(FragToyAlarmBellCustom.class, FragToyAlarmBellList.REQUEST_CODE);
    }
}
