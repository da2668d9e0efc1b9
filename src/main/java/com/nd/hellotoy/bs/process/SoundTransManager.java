/*
 * Wraps one SoundTransmitter, which is created and initialised with a SoundTransHandler and a
 * TransmitCallback when the singleton is first built. startTransmit and stopTransmit drive
 * sending, while setListener and release switch listening on and off.
 */
package com.nd.hellotoy.bs.process;

import android.os.Handler;

import com.ext.nd.soundtrans.SoundTransmitter;
import com.ext.nd.soundtrans.listener.SoundReceiveListener;
import com.nd.famlink.R;
import com.nd.toy.api.util.ToastHelper;

public class SoundTransManager {
    private static SoundTransManager instance = null;
    private SoundTransmitter transmitter;
    private Handler handler;

    private SoundTransManager() {
        // Handler's no-argument constructor binds to the calling thread's Looper, so the first
        // getInstance call must come from a thread that has one.
        handler = new SoundTransHandler(this);
        transmitter = new SoundTransmitter();
        transmitter.init(handler, new TransmitCallback(this));
    }

    public static SoundTransManager getInstance() {
        if (instance == null) {
            synchronized (SoundTransManager.class) {
                instance = new SoundTransManager();
            }
        }
        return instance;
    }

    /**
     * A null or empty string sends nothing and shows a toast instead.
     */
    public void startTransmit(String wifiInfo) {
        if (wifiInfo != null && !"".equals(wifiInfo)) {
            transmitter.transmit(wifiInfo);
        } else {
            ToastHelper.show(R.string.transInfo_null);
        }
    }

    public void stopTransmit() {
        transmitter.stop();
    }

    public void setListener(SoundReceiveListener listener) {
        transmitter.startListening();
        transmitter.setListener(listener);
    }

    /**
     * Only stops listening and detaches the listener; the transmitter and the singleton remain
     * usable.
     */
    public void release() {
        transmitter.stopListening();
        transmitter.setListener(null);
    }

}
