/*
 * Click listener bound to the voice-collect fragment; its onClick ignores the view and has an
 * empty body.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

class VoiceCollectClickListener implements View.OnClickListener {

    final FragVoiceCollect collect;

    VoiceCollectClickListener(final FragVoiceCollect fragment) {
        collect = fragment;
    }

    @Override
    public void onClick(final View ignore) {
    }

}
