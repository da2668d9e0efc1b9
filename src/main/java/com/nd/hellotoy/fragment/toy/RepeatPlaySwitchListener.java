/*
 * Turns the repeat-play switch into 1 or 0, stores it in savedRepeatPlay and sends it under the
 * key repeatPlay through saveSetting.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.CompoundButton;

class RepeatPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FragToyChangeSetting fragment;

    RepeatPlaySwitchListener(FragToyChangeSetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.savedRepeatPlay = ((isChecked) ? 1 : 0);
        this.fragment.saveSetting(this.fragment.toyId, "repeatPlay", this.fragment.savedRepeatPlay);
    }
}
