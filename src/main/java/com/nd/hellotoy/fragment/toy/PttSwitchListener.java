/*
 * Saves the ptt switch as 1 when checked and 0 when unchecked, keeping the value in savedPtt and
 * sending it with saveSetting.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.CompoundButton;

class PttSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FragToyChangeSetting fragment;

    PttSwitchListener(FragToyChangeSetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.savedPtt = ((isChecked) ? 1 : 0);

        this.fragment.saveSetting(this.fragment.toyId, "ptt", this.fragment.savedPtt);
    }
}
