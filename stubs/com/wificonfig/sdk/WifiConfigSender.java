// Stand-in for the Wi-Fi provisioning sender (a device, not served): POSTs the provisioning text to {toy.server}/device/wifi.
package com.wificonfig.sdk;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WifiConfigSender {
    private static final WifiConfigSender instance = new WifiConfigSender();

    /** The running send; stop() clears it so a send not yet made is dropped. */
    private volatile Thread worker;

    public static WifiConfigSender getInstance() {
        return instance;
    }

    /** The toy joins ssid with psw (not needed by the server's toy) and reads custom, the provisioning text. */
    public void start(byte[] ssid, byte[] psw, final byte[] custom) {
        Thread thread = new Thread("wifi-config") {
            @Override
            public void run() {
                if (worker != this) {
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(
                            System.getProperty("toy.server") + "/device/wifi").openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(custom);
                    }
                    Log.i("WifiConfigSender", "device/wifi: " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    Log.w("WifiConfigSender", "device/wifi", e);
                }
            }
        };
        worker = thread;
        thread.start();
    }

    public void stop() {
        worker = null;
    }
}
