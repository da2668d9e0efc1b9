/*
 * Records a custom alarm sound with a press-and-hold recorder button, lets the user play the take
 * back, and returns its file path to the caller. RecordCallback receives the button's actions: it
 * starts RecordManager writing to a new file, and when the take finishes it keeps that file only
 * if it lasts at least minSeconds. RecordProgressCallback fills the progress bar as a share of
 * maxSeconds. The play button toggles one reused MediaPlayer through the playing flag, and the
 * edit button hands savedPath back with result code 125. initData must run before any recording,
 * because it sets up the shared RecordManager and its listener; onDestroy detaches that listener.
 */
package com.nd.hellotoy.fragment.toy;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cy.recorder.RecordStateListener;
import com.cy.recorder.manager.RecordManager;
import com.cy.recorder.manager.encoder.DefaultEncoder;
import com.cy.recorder.core.record.DefaultRecorder;
import com.cy.recorder.view.RecorderButton;
import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.util.ToastUtils;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.StoragePaths;
import com.nd.toy.api.util.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * 自定义闹钟铃声
 * 
 */
public class FragToyAlarmBellCustom extends BaseFragment implements OnClickListener {

	private CustomTitleView titleView;

	private ProgressBar	progressBar;
	private RecorderButton recordButton;

	private TextView hintView;

	private ImageView micIcon;

	private ImageView playButton;
	private ImageView editButton;

	/**
	 * Set only when a finished take reaches minSeconds; it gates playback and the confirm action,
	 * and stays true after later rejected or cancelled takes.
	 */
	private boolean hasRecording;
	private boolean playing;
	
	/**
	 * savedPath is the last accepted take; tempPath is the take in progress, copied to savedPath
	 * only on acceptance, so a short or cancelled take leaves the earlier one playable.
	 */
	private String savedPath;
	private String tempPath;
	
	private static final boolean RECORD_ENABLED = true;

	/**
	 * Created lazily in playFile and set back to null by releasePlayer, so a null value means no
	 * player is held.
	 */
	MediaPlayer player;
	
	/**
	 * Tracks whether the finger last left the record button's touch area.
	 */
	private boolean outOfRange = false;
	/**
	 * Takes shorter than minSeconds are rejected; maxSeconds is the full scale of the progress
	 * bar.
	 */
	private final int minSeconds = 5;
	private final int maxSeconds = 30;
	
	private final int[] volumeIcons = {
		R.drawable.mic_volume0,
		R.drawable.mic_volume1,
		R.drawable.mic_volume2,
		R.drawable.mic_volume3
	};

	@Override
	protected int getLayoutId() {
		return R.layout.frag_toy_alarm_bell_custom;
	}

	@Override
	protected void initView(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		titleView = (CustomTitleView) findView(R.id.vTitle);
		titleView.setTitle("自定义铃声");
		
		progressBar = (ProgressBar) findView(R.id.pbPercent);
		recordButton = (RecorderButton) findView(R.id.btnRecord);
		hintView = (TextView) findView(R.id.hintText);
		playButton = (ImageView) findView(R.id.ivPlay);
		editButton = (ImageView) findView(R.id.ivEdit);

		recordButton.setOnActionChangeListener(new RecordCallback());
		
		playButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		
		// Play and edit stay disabled until a take is accepted; showPlayIdle enables them.
		playButton.setEnabled(false);
		editButton.setEnabled(false);
	}

	@Override
	protected void initData(Bundle mSavedInstanceState) {
		
		// The recorder and encoder are set on the shared RecordManager before any start call.
		RecordManager.getInstance(activity).init(new DefaultRecorder(), new DefaultEncoder());
		RecordManager.getInstance(activity).setRecordStateListener(new RecordProgressCallback());
	}
	
	private final class RecordCallback extends RecorderButton.OnActionChangeListener {
		@Override
		public void onStart() {
			
			// Any running playback is released and the bar cleared before a new take begins.
			stopPlayback();
			resetProgress();
			
			
			// Each take gets a new name from the current time in milliseconds, so it never
			// overwrites the file in savedPath.
			tempPath = StoragePaths.getRecordDir()	+ File.separator					+ new Date().getTime() + ".mp3";
			RecordManager.getInstance(activity).start(tempPath);
			
			// Play and edit are disabled while recording and re-enabled only by showPlayIdle.
			disableActions();
		}

		@Override
		public void onCancel() {//cancel
			
			ToastUtils.show("录音已取消");
			RecordManager.getInstance(activity).cancel();
			
			resetProgress();
			
			// onStart disabled both buttons, so an earlier accepted take must be re-enabled here.
			if (hasRecording) {				
				showPlayIdle();
			}
		}
		
		@Override
		public void onFinish() { // record complete
			
			resetProgress();
			int time = RecordManager.getInstance(activity).getRecordSeconds();
			

			// With minSeconds 5, a 4-second take is cancelled and tempPath is dropped, while a
			// 5-second take becomes savedPath.
			if (time >= minSeconds) {
				
				hasRecording = true;
				savedPath = tempPath;
				
				showPlayIdle();
			}
			else {
				
				RecordManager.getInstance(activity).cancel(); 
				ToastUtils.show("录音时长太短，请重录");

				if (hasRecording) {					
					showPlayIdle();
				}
			}

		}

		@Override
		public void onError(RecorderButton.RecordErrorType type) {// record fail
			// Every error type except SDCARD_NOT_AVAILABLE is shown as a toast of its tag; that
			// one shows nothing here.
			if (type != RecorderButton.RecordErrorType.SDCARD_NOT_AVAILABLE) {
				ToastUtils.show(type.tag);
			}
		}

		@Override
		public void onTouchRangeChanged(boolean inside) {
			if (inside) {
				if (outOfRange) {
					outOfRange = false;
				}
			}
			else {
				outOfRange = true;
			}
		}
	}
	
	private final class RecordProgressCallback extends RecordStateListener {

		@Override
		public void onVolumeChanged(int volume) {
			onVolumeLevel(volume);
		}

		@Override
		public void onProgress(int time, String filePath) {

			// Floating-point math avoids integer division: 12 s gives 12 / 30 * 100 = 40, and 45 s
			// gives 150, clamped to 100.
			int percent = (int) (time * 1.0 / maxSeconds * 100);
			if (percent > 100) {
				percent = 100;
			}

			progressBar.setProgress(percent);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopPlayback();
		// Detaching the listener stops the shared RecordManager from calling back into this
		// destroyed fragment's views.
		RecordManager.getInstance(activity).setRecordStateListener(null);
	}

	@Override
	public void onClick(View v) {

		// Clicks on disabled buttons are ignored.
		if (v.isEnabled() == false) {
			return;
		}

		switch (v.getId()) {
		case R.id.ivPlay:

			if (playing == false) {
				
				startPlayback();
			}
			else {
				stopPlayback();
			}

			break;

		case R.id.ivEdit:

			if (hasRecording) {			
				confirmRecording();
			}
			break;
		}
	}

	private void startPlayback() {
		// The flag and pause icon are set first; playFile may undo both through stopPlayback if it
		// cannot play.
		playing = true;
		showPauseIcon();
		
		playFile(savedPath);

	}

	final void stopPlayback() {

		playing = false;
		showPlayIdle();
		releasePlayer();
	}

	public void playFile(String path) {
		
		// With no accepted take, the play state is reverted and a toast is shown instead.
		if (hasRecording == false) {
			
			stopPlayback();
			ToastHelper.show("您还没有录音哦..");
			return;
		}

		// The error listener is attached once, on creation; a reused player is reset to idle so
		// setDataSource can be called again.
		if (player == null) {

			player = new MediaPlayer();
			player.setOnErrorListener(new BellPlayerErrorListener(this));
		}
		else {
			player.reset();
		}

		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(path);
			player.setOnPreparedListener(new BellPlayerPreparedListener(this));
			// prepareAsync returns at once, and BellPlayerPreparedListener is called once the
			// player is ready.
			player.prepareAsync();
		}
		catch (IOException e) {			
			// stopPlayback releases and nulls the player, so the early return keeps the completion
			// listener from being set on null.
			stopPlayback();
			// the player has been released
			return;
		}

		player.setOnCompletionListener(new BellPlayerCompletionListener(this));
	}
	
	private void releasePlayer() {

		if (player != null) {

			// stop and release have separate try blocks, so release still runs when stop fails
			// because the player is in the wrong state.
			try {
				player.stop();
			}
			catch (Exception e) {
			}

			try {
				player.release();
			}
			catch (Exception e) {
			}

			player = null;
		}
	}

	private void onVolumeLevel(int volumn) {

		int level = volumn / 10;
	}
	
	private void resetProgress() {
		progressBar.setProgress(0);
	}
	
	private void showPlayIdle() {

		// Used both after a take is accepted and after playback stops; it restores the play icon.
		playButton.setEnabled(true);
		editButton.setEnabled(true);
		playButton.setImageResource(R.drawable.btn_play_icon_selector);

	}
	
	/**
	 * Only the play button changes; the edit button keeps its state.
	 */
	private void showPauseIcon() {
		playButton.setEnabled(true);
		playButton.setImageResource(R.drawable.btn_pause_icon_selector);
	}

	private void disableActions() {

		playButton.setEnabled(false);
		editButton.setEnabled(false);

		playButton.setImageResource(R.drawable.btn_play_icon_selector);
	}
	
	private void confirmRecording() {
		
		Intent intent = new Intent();
		// FragToyAlarmBellList reads this key in onActivityResult after checking result code 125.
		intent.putExtra("custom_alarm_local_path", savedPath);
		setResult(125, intent);
		
		goBack();
	}

}
