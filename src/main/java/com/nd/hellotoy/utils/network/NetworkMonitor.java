/*
 * Listens for the system connectivity broadcast between start() and stop() and republishes each
 * one on the default EventBus as a NetworkStateEvent. The started flag keeps registration paired:
 * repeated start() calls register only once, and stop() unregisters only after a start, because
 * unregistering a receiver that is not registered throws.
 */
package com.nd.hellotoy.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.common.AppContextHolder;

import de.greenrobot.event.EventBus;

/**
 * Watches connectivity while started and posts a NetworkStateEvent on each change.
 */
public class NetworkMonitor {

    private final BroadcastReceiver receiver = new ConnectivityReceiver();
    private boolean started;

    public void start() {
        if (!started) {
            started = true;
            AppContextHolder.getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stop() {
        if (started) {
            started = false;
            AppContextHolder.getContext().unregisterReceiver(receiver);
        }
    }

    static class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network and an active but unconnected network both count as disconnected.
            EventBus.getDefault().post(new NetworkStateEvent(info != null && info.isConnected()));
        }
    }
}
