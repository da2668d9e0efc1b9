/*
 * Keeps at most one push socket, replaced whenever connect gets a different session key or the old
 * socket is not open. The socket's callbacks arrive on the library's own thread, and onPush hands
 * each frame to the main thread, where PushMsgProcess handles frames in arrival order. connect and
 * disconnect are synchronized, so they cannot interleave on the socket field.
 */
package com.nd.hellotoy.bs.webSocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiConfig;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import cn.nd.httpcloud.core.HttpClientHolder;

/**
 * The push socket: opened with the session key, each text frame is one push for PushMsgProcess.
 * It listens on the API server's host at its port + 1.
 */
public class SocketManager {

	private static final String TAG = "SocketManager";
	private static final SocketManager instance = new SocketManager();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private PushSocket socket;

	public static SocketManager getInstance() {
		return instance;
	}

	/** Opens the socket for this session key, closing one opened for another key. */
	public synchronized void connect(String sessionKey) {
		// The key is saved in the session even when the open socket is reused.
		UserSession.setSessionKey(sessionKey);
		if (socket != null) {
			// Reuse needs both the same key and an open connection. A same-key socket that is
			// still connecting counts as not open and is replaced.
			if (sessionKey.equals(socket.key) && socket.isOpen()) {
				return;
			}
			// The old socket is closed before the field is overwritten, so no second socket stays
			// open alongside the new one.
			socket.close();
		}
		socket = new PushSocket(this, pushUri(sessionKey), sessionKey);
		// connect() returns at once and opens the connection on a background thread; onOpen logs
		// when it is up.
		socket.connect();
	}

	public synchronized void disconnect() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	/** The login token a WeChat sign-in gave; later calls are made with it. */
	public void setToken(String token) {
		HttpClientHolder.getInstance().setToken(token);
	}

	static URI pushUri(String sessionKey) {
		URI server = URI.create(ApiConfig.apiServer);
		int port = server.getPort() < 0 ? 80 : server.getPort();
		return URI.create("ws://" + server.getHost() + ":" + (port + 1) + "/push?key=" + sessionKey);
	}

	void onPush(String text) {
		// Posting to the main looper keeps push handling on the main thread and in the order the
		// frames arrived.
		handler.post(new PushTask(text));
	}

	static class PushTask implements Runnable {
		final String text;

		PushTask(String text) {
			this.text = text;
		}

		@Override
		public void run() {
			PushMsgProcess.processPush(text, PushMsgProcess.MODE_NONE);
		}
	}

	static class PushSocket extends WebSocketClient {
		final SocketManager owner;
		final String key;

		PushSocket(SocketManager owner, URI uri, String key) {
			super(uri);
			this.owner = owner;
			this.key = key;
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
			Log.i(TAG, "push socket open");
		}

		@Override
		public void onMessage(String message) {
			owner.onPush(message);
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
			Log.i(TAG, "push socket closed: " + code + " " + reason);
		}

		@Override
		public void onError(Exception ex) {
			Log.w(TAG, "push socket error", ex);
		}
	}
}
