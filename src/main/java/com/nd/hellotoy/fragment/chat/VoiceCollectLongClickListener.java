/*
 * Long-pressing a row records its entry as the fragment's selected voice, then shows the item menu
 * for that view. Returning true consumes the press so that no click follows.
 */
package com.nd.hellotoy.fragment.chat;

import android.view.View;

class VoiceCollectLongClickListener implements View.OnLongClickListener {

    final FragVoiceCollect collect;

    VoiceCollectLongClickListener(final FragVoiceCollect fragment) {
        collect = fragment;
    }

    @Override
    public boolean onLongClick(final View view) {
        final int pos = (Integer) view.getTag();
        collect.selectedVoice = collect.voices.get(pos);
        collect.showItemMenu(view);
        return true;
    }

}
