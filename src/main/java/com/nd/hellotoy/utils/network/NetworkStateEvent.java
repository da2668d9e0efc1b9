/*
 * Immutable event-bus message; connected says whether an active, connected network exists.
 */
package com.nd.hellotoy.utils.network;

/**
 * Posted when the phone's connection comes or goes.
 */
public class NetworkStateEvent {
    public final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }
}
