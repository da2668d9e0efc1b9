/*
 * Switch listener that builds the night-mode setting from the displayed period text and saves it
 * for the current toy.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.CompoundButton;

import com.nd.hellotoy.utils.AppUtils;

/**
 * 切换
 */
class NightModeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final FragToySetting setting;

    NightModeSwitchListener(FragToySetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // While the settings page reports isUpdating, switch changes are not saved.
        if (setting.isUpdating())
            return;

        // Dashes become commas and on or off is appended; for example, the text 22:00-07:00 while
        // checked gives 22:00,07:00,on.
        String times = setting.nightModeTimeText.getText().toString().replace('-', ',');
        if (AppUtils.StringUtils.isEmpty(times))
            return;

        String value = isChecked ? times + ",on" : times + ",off";
        setting.saveSetting(AppUtils.UserSession.getToyId(), "nightMode", value);

    }

}
