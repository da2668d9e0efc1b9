/*
 * Group confirmation listener tied to a face-to-face receiver fragment; both its success and its
 * failure callbacks have empty bodies.
 */
package com.nd.hellotoy.fragment.chat;

import com.nd.hellotoy.group.GroupManager.GroupConfirmListener;

class FaceListenerAdapter implements GroupConfirmListener {

    final FragFace2FaceReceiver receiver;

    FaceListenerAdapter(final FragFace2FaceReceiver fragment) {
        receiver = fragment;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

}
