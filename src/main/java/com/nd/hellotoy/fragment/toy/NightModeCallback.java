/*
 * Loads the night-mode setting for the settings screen from a list of config items and hands the
 * value found to applyNightModeTime.
 */
package com.nd.hellotoy.fragment.toy;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class NightModeCallback extends ApiCallback<ArrayList<MsgEntity.ConfigItem>> {

    final FragToySetting setting;

    NightModeCallback(FragToySetting setting){
        super();
        this.setting = setting;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.ConfigItem> nightModes) {
        // A null or empty list and a list without a nightMode key both lead to
        // applyNightModeTime(null); the first matching item wins and any later duplicates are
        // ignored.
        if(nightModes == null || nightModes.size() == 0){
            setting.applyNightModeTime(null);
        }else{
            for(MsgEntity.ConfigItem night : nightModes){
                if("nightMode".equals(night.key)){
                    setting.applyNightModeTime(night.value);
                    return;
                }
            }
            setting.applyNightModeTime(null);
        }
    }

    @Override
    public void onFailure(int code) {
        // On failure the screen falls back to the 21:00-07:00 range with the switch off;
        // beginUpdating runs before setChecked, in the same order as NightModeTimeRunnable.
        setting.nightModeTimeText.setText("21:00-07:00");
        setting.beginUpdating();
        setting.nightModeCheck.setChecked(false);
    }
}
