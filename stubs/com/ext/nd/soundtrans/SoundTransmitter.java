// Stand-in for the sound-wave link library (a device, not served): what one transmitter sends reaches the listeners in this process.
package com.ext.nd.soundtrans;

import android.os.Handler;
import android.os.Looper;

import com.ext.nd.soundtrans.listener.SoundReceiveListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SoundTransmitter {
    /** The air: transmitters sending now, and transmitters listening now. */
    private static final List<SoundTransmitter> sending = new ArrayList<>();
    private static final List<SoundTransmitter> listening = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper());
    private BindDevInterface.TransmitRsp rsp;
    private SoundReceiveListener listener;
    private String text;
    /** Texts already handed to the listener while listening: a text on air is heard once. */
    private final Set<String> heard = new HashSet<>();

    /** Results and received texts are posted to handler. */
    public void init(Handler handler, BindDevInterface.TransmitRsp rsp) {
        this.handler = handler;
        this.rsp = rsp;
    }

    /** Sends text until stop(). */
    public void transmit(final String text) {
        synchronized (SoundTransmitter.class) {
            this.text = text;
            if (!sending.contains(this)) {
                sending.add(this);
            }
            for (SoundTransmitter t : listening) {
                t.hear(text);
            }
        }
        final BindDevInterface.TransmitRsp r = rsp;
        if (r != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    r.onResult(BindDevInterface.TransmitRsp.TransResult.SUCCESS, text);
                }
            });
        }
    }

    public void stop() {
        synchronized (SoundTransmitter.class) {
            sending.remove(this);
            text = null;
        }
    }

    public void startListening() {
        synchronized (SoundTransmitter.class) {
            if (!listening.contains(this)) {
                listening.add(this);
            }
            hearAll();
        }
    }

    public void stopListening() {
        synchronized (SoundTransmitter.class) {
            listening.remove(this);
            heard.clear();
        }
    }

    public void setListener(SoundReceiveListener listener) {
        synchronized (SoundTransmitter.class) {
            this.listener = listener;
            if (listening.contains(this)) {
                hearAll();
            }
        }
    }

    private void hearAll() {
        for (SoundTransmitter t : sending) {
            hear(t.text);
        }
    }

    private void hear(final String data) {
        final SoundReceiveListener l = listener;
        if (l == null || !heard.add(data)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == l) {
                    l.onReceive(data);
                }
            }
        });
    }
}
