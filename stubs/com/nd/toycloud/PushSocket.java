// Stand-in for the toy cloud's push socket: ws://127.0.0.1:{port+1}/push?key=<session key>, one text frame a push.
package com.nd.toycloud;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Tags each socket with its handshake key, closing it (1008) when no user owns the key; send and
 * count match open sockets by tag, and startAndWait waits for onStart or a socket-less onError.
 */
final class PushSocket extends WebSocketServer {

    final ToyCloudServer server;
    private final CountDownLatch started = new CountDownLatch(1);

    PushSocket(ToyCloudServer server, InetSocketAddress address) {
        super(address);
        this.server = server;
        setReuseAddr(true);
        setDaemon(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    /** Sends the text to every open socket opened with one of the keys. */
    void send(List<String> keys, String text) {
        for (WebSocket c : getConnections()) {
            if (c.isOpen() && keys.contains(c.getAttachment())) {
                c.send(text);
            }
        }
    }

    int count(List<String> keys) {
        int n = 0;
        for (WebSocket c : getConnections()) {
            n += c.isOpen() && keys.contains(c.getAttachment()) ? 1 : 0;
        }
        return n;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String res = handshake.getResourceDescriptor();
        int at = res.indexOf("key=");
        String key = at < 0 ? "" : res.substring(at + 4).split("&")[0];
        if (server.socketUser(key) == null) {
            conn.close(1008, "unknown key");
        } else {
            conn.setAttachment(key);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
