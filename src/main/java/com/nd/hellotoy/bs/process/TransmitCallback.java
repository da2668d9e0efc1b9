/*
 * SoundTransManager's constructor registers this result callback with its SoundTransmitter; the
 * callback holds a reference to that manager.
 */
package com.nd.hellotoy.bs.process;

import com.ext.nd.soundtrans.BindDevInterface;

class TransmitCallback extends BindDevInterface.TransmitRsp {

    final SoundTransManager owner;

    TransmitCallback(SoundTransManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(BindDevInterface.TransmitRsp.TransResult result, String info) {
    }
}
