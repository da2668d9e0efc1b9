/*
 * Bus listener that, on each FragToy.RefreshEvent delivered on the main thread, clears FragRadio's
 * selection and reloads its subscribed list.
 */
package com.nd.hellotoy.fragment;

import com.nd.hellotoy.event.BusEventListener;

class RadioRefreshListener implements BusEventListener.MainThreadListener<FragToy.RefreshEvent> {
    final FragRadio owner;
    RadioRefreshListener(FragRadio frag) {
        owner = frag;
    }

    @Override
    public void onEventMainThread(FragToy.RefreshEvent ev) {
        owner.resetSelection();
    }
}
