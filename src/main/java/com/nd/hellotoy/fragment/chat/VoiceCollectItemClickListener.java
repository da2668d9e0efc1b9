/*
 * Opens the detail fragment for a tapped favourite. The row's tag gives its list position, and
 * that entry's id and remark go into the arguments bundle under FragCollectItem's argument keys.
 */
package com.nd.hellotoy.fragment.chat;

import android.os.Bundle;
import android.view.View;

import com.nd.toy.api.MsgEntity;

class VoiceCollectItemClickListener implements View.OnClickListener {

    final FragVoiceCollect collect;

    VoiceCollectItemClickListener(final FragVoiceCollect fragment) {
        collect = fragment;
    }

    @Override
    public void onClick(final View view) {
        final int pos = (Integer) view.getTag();
        final MsgEntity.MailEntry mail = collect.voices.get(pos);

        final Bundle extras = new Bundle();
        extras.putLong(FragCollectItem.ARG_FAV_ID, mail.id);
        extras.putString(FragCollectItem.ARG_FAV_NAME, mail.remark);
        collect.startFragment(FragCollectItem.class, extras);
    }

}
