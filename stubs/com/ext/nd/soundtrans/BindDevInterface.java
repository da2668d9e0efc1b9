// Stand-in for the sound-wave link library (a device, not served): the transmit result callback.
package com.ext.nd.soundtrans;

public interface BindDevInterface {

    abstract class TransmitRsp {
        public enum TransResult { SUCCESS }

        public abstract void onResult(TransResult result, String info);
    }
}
