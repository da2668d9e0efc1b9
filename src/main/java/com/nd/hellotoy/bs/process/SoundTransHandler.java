/*
 * Handler given to SoundTransmitter.init. It keeps a reference to its manager and leaves each
 * message to Handler's default handling.
 */
package com.nd.hellotoy.bs.process;

import android.os.Handler;
import android.os.Message;

class SoundTransHandler extends Handler {

    final SoundTransManager owner;

    SoundTransHandler(SoundTransManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
