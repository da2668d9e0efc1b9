/*
 * Saves the loop-play switch as 1 or 0 through saveSetting and logs a loop_change event.
 */
package com.nd.hellotoy.fragment.toy;

import android.widget.CompoundButton;

import com.nd.hellotoy.EventTracker;

class LoopPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final FragToyChangeSetting fragment;

    LoopPlaySwitchListener(FragToyChangeSetting fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is kept in savedLoopPlay before it is sent, so the fragment holds the
        // requested state.
        this.fragment.savedLoopPlay = ((isChecked) ? 1 : 0);

        EventTracker.onEvent(this.fragment.activity, "loop_change");

        this.fragment.saveSetting(this.fragment.toyId, "loopPlay", this.fragment.savedLoopPlay);
    }
}
