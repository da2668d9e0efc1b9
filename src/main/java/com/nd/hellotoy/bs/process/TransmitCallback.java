package com.nd.hellotoy.bs.process;

import com.ext.nd.soundtrans.BindDevInterface;

/**
 * Transmit results are ignored, because onResult is empty.
 */
class TransmitCallback extends BindDevInterface.TransmitRsp {

    final SoundTransManager owner;

    TransmitCallback(SoundTransManager soundtransmanager) {
        owner = soundtransmanager;
    }

    @Override
    public void onResult(BindDevInterface.TransmitRsp.TransResult transresult, String s) {
    }
}
