// Stand-in for the sound-wave link library (a device, not served): receives the text heard over sound.
package com.ext.nd.soundtrans.listener;

public interface SoundReceiveListener {
    void onReceive(String data);
}
