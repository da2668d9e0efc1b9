/*
 * Checks that after the network drops and the socket is closed, a connectivity broadcast reporting
 * Wi-Fi connected makes the app open exactly one socket again, and that pushes flow through it.
 */
package com.nd.hellotoy.aty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.nd.hellotoy.bs.webSocket.PushInfoEventType;
import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** When the network comes back the push socket opens again. */
public class ReconnectTest extends MainTestBase {

    /**
     * Sets the shadow connectivity service's active network to Wi-Fi, either connected or
     * disconnected, and sends CONNECTIVITY_ACTION as the system would. It then idles the main
     * looper so every receiver has run before the method returns.
     */
    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void socketReconnectsWhenNetworkReturns() {
        MsgEntity.User me = loginNewUser("123456");
        long toy = bindToy(me.userId);
        launchMain();

        // The socket is closed while the network reads as down, and the test waits until the
        // server counts no open socket for this user before restoring the network.
        network(false);
        SocketManager.getInstance().disconnect();
        waitUntil("the socket gone", () -> server.openSockets(me.userId) == 0);

        network(true);
        // Exactly one socket is expected, so a reconnect that opened a duplicate would fail here.
        waitUntil("the socket back", () -> server.openSockets(me.userId) == 1);
        // A battery push of 60 that arrives as a PowerEvent shows the reopened socket delivers
        // events, not only that it connected.
        server.setToyBattery(toy, 60);
        waitUntil("a push", () -> lastEvent(PushInfoEventType.PowerEvent.class) != null);
        assertEquals(60, lastEvent(PushInfoEventType.PowerEvent.class).power);
    }
}
