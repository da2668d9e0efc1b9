/*
 * Finds the name of the alarm's bell for FragToyAlarmAdd: the bell list request returns every
 * bell, and this callback picks the one whose id matches the bellId given at construction.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class AlarmBellNameCallback extends ApiCallback<ArrayList<MsgEntity.Bell>> {

    final FragToyAlarmAdd add;
    final int bellId;

    AlarmBellNameCallback(FragToyAlarmAdd add, int bellId){
        super();
        this.add = add;
        this.bellId = bellId;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.Bell> bells) {
        // Loading is hidden on both paths.
        add.hideLoading();
        // Shows the name of the bell whose id equals bellId; a null list or no match leaves
        // bellText unchanged.
        if(bells != null){
            for(MsgEntity.Bell bell : bells){
                if(bell.id == bellId){
                    add.bellText.setText(bell.name);
                    // With duplicate ids, the first match wins.
                    break;
                }
            }
        }
    }

    @Override
    public void onFailure(int code) {
        // A failure leaves bellText unchanged.
        add.hideLoading();
    }
}
