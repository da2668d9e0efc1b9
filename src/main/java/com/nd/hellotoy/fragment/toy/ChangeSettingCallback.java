/*
 * Copies a toy's settings from the server reply into the settings fragment's fields, then calls
 * updateViews to redraw the screen. A null reply shows the offline layout instead, and a failure
 * does nothing.
 */
package com.nd.hellotoy.fragment.toy;

import android.view.View;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class ChangeSettingCallback extends ApiCallback<ArrayList<MsgEntity.ToySetting>> {
    final FragToyChangeSetting fragment;

    ChangeSettingCallback(FragToyChangeSetting fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<MsgEntity.ToySetting> settings) {

        if (settings == null) {
            this.fragment.offlineLayout.setVisibility(View.VISIBLE);
            return;
        }

        // An empty list skips the loop but still calls updateViews with the fields' current
        // values.
        final int size = settings.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                MsgEntity.ToySetting setting = settings.get(i);
                // Null entries and unknown keys are skipped. Each known key reads the same-named
                // member of its value object as an int; for example, the key powerkey fills
                // powerKey.
                if (setting != null) {
                    if ("volume".equals(setting.key)) {
                        this.fragment.volume = setting.value.get("volume").getAsInt();
                    } else if ("light".equals(setting.key)) {
                        this.fragment.light = setting.value.get("light").getAsInt();
                    } else if ("repeatPlay".equals(setting.key)) {
                        this.fragment.repeatPlay = setting.value.get("repeatPlay").getAsInt();
                    } else if ("loopPlay".equals(setting.key)) {
                        this.fragment.loopPlay = setting.value.get("loopPlay").getAsInt();
                    } else if ("ptt".equals(setting.key)) {
                        this.fragment.ptt = setting.value.get("ptt").getAsInt();
                    } else if ("agility".equals(setting.key)) {
                        this.fragment.agility = setting.value.get("agility").getAsInt();
                    } else if ("powerkey".equals(setting.key)) {
                        this.fragment.powerKey = setting.value.get("powerkey").getAsInt();
                    }
                }
            }
        }

        // This runs once, after every key is copied, so the views are drawn from the full set of
        // values.
        this.fragment.updateViews();
    }

    @Override
    public void onFailure(int pErrcode) {
    }
}
