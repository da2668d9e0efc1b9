/*
 * Plays audio through one static MediaPlayer that all callers share, so starting playback replaces
 * whatever was loaded before. play and playUrl both prepare asynchronously. The prepared listener
 * starts playback and reports onStarted, and the completion listener reports onFinished. Local
 * playback releases the player on completion, while URL playback only stops it and leaves release
 * to the next playUrl or release call.
 */
package com.nd.hellotoy.bs.process;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.IOException;

public final class AudioPlayer {

	/**
	 * Package-visible so the error listeners can reset it; null until the first play or playUrl,
	 * and null again after release.
	 */
	static MediaPlayer player;

	public interface PlaybackListener {
		public void onStarted();

		public void onFinished();
	}

	public static void play(String path, PlaybackListener listener) {
		if (path == null && TextUtils.isEmpty(path)) {
			return;
		}

		if (player == null) {
			player = new MediaPlayer();
			player.setOnErrorListener(new LocalPlayerErrorListener());
		}else {
			// A reused player must be reset back to the idle state before a new data source can be
			// set.
			player.reset();
		}

		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(path);
			player.setOnPreparedListener(new LocalPreparedListener(listener));
			player.prepareAsync();
		} catch (IOException e) {
			Log.e("voiceProcess", "play fail");
			if (listener != null) {
				listener.onFinished();
			}
		}

		// This is set after the try block, so it is attached even when setup failed and onFinished
		// was already reported.
		player.setOnCompletionListener(new LocalCompletionListener(listener));
	}
	
	public static void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
	
	public static void pause() {
		if (player != null) {
			player.pause();
		}
	}
	
	public static void resume() {
		if (player != null) {
			player.start();
		}
	}
	
	public static boolean isPlaying() {
		return player != null ? player.isPlaying() : false;
	}

	/**
	 * An invalid URL does nothing and calls no listener method. Setup exceptions are printed; an
	 * IOException also reports onFinished.
	 */
	public static void playUrl(String url, PlaybackListener listener) {
		if (URLUtil.isValidUrl(url)) {
			release();
			if (player == null) {
				player = new MediaPlayer();
				player.setOnErrorListener(new UrlPlayerErrorListener());
			}else {
				player.reset();
			}
			player.setOnPreparedListener(new UrlPreparedListener(listener));
			player.setOnCompletionListener(new UrlCompletionListener(listener));
			try {
				player.setDataSource(url);
				player.prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onFinished();
				}
			}
		}
	}
}
