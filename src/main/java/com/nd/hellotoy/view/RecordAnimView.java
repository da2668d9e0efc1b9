/*
 * Shows a recording countdown with a shrinking progress bar and a remaining-seconds label.
 * startTiming shows the view and starts a chain of 100 ms ticks on a DelayedTask, and each tick
 * reschedules itself until time runs out or stopTiming cancels it. When time runs out the tick
 * calls the TimeoutListener. stopTiming shows a finished or cancelled hint and fades the view out,
 * and the fade's end listener then sets it to GONE.
 */
package com.nd.hellotoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseView;
import com.nd.common.AppContextHolder;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.DelayedTask;

import java.lang.ref.WeakReference;

public class RecordAnimView extends BaseView {
	public RecordAnimView(Context context) {
		super(context);
	}

	public RecordAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RecordAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.record_anim;
	}
	
	ProgressBar progressBar;
	TextView remainTimeView;
	
	/**
	 * Called once when a tick finds the countdown has reached zero; may be null.
	 */
	TimeoutListener timeoutListener;
	
	@Override
	protected void initView() {
		// The timer must exist before startTiming or stopTiming call cancel on it.
		timer = new DelayedTask();
		initAnimation();
		
		progressBar = (ProgressBar)findViewById(R.id.circleProgress);
		topHintView = (TextView)findViewById(R.id.topHint);
		remainTimeView = (TextView)findViewById(R.id.remainTime);
		bottomHintView = (TextView)findViewById(R.id.bottomHint);
		hintLayout = findViewById(R.id.hintLayout);
		hideHintView = (TextView)findViewById(R.id.hideHint);
	}

	/** 单位秒。录音长度限制 */
	int countdownSeconds = 60;
	/** 记录开始录音时间 */
	long startTime;
	/**
	 * 录音是否正在进行
	 */
	boolean recording = false;
	
	/**
	 * Ignored while a recording is already running, so a second call neither restarts the clock
	 * nor changes the limit.
	 */
	public void startTiming(int countdownSeconds) {
		if (!recording) {
			recording = true;
			this.countdownSeconds = countdownSeconds;
			this.setVisibility(View.VISIBLE);
			remainTimeView.setTextColor(0xFFFFFF00);
			progressBar.setVisibility(View.VISIBLE);
			hintLayout.setVisibility(View.VISIBLE);
			hideHintView.setVisibility(View.GONE);
			// Drops any tick still pending so only one tick chain runs.
			timer.cancel();
			startTime = System.currentTimeMillis();
			timer.schedule(tickRunnable, 100);
			// Removes a fade-out left over from the previous stopTiming, which would otherwise
			// hide the view once it ends.
			clearAnimation();
		}
	}
	
	/**
	 * Does nothing unless startTiming ran first. This is the only place that resets recording,
	 * including after a timeout.
	 */
	public void stopTiming(boolean play) {
		if (recording) {
			recording = false;
			hideHintView.setVisibility(View.VISIBLE);
			hideHintView.setText(play ? AppContextHolder.getString(R.string.Finished) : AppContextHolder.getString(R.string.Cancle));
			hintLayout.setVisibility(View.GONE);
			timer.cancel();
			startAnimation(fadeOutAnimation);
		}
	}
	
	private Animation fadeOutAnimation;
	private void initAnimation() {
		fadeOutAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_fade_out);
		fadeOutAnimation.setAnimationListener(new AnimationEndListener(this));
	}
	
	/**
	 * Sets the view to GONE when the fade ends; startTiming makes it VISIBLE again.
	 */
	private class AnimationEndListener implements Animation.AnimationListener {
		private View view;
		AnimationEndListener(View view)  {
			this.view = view;
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			view.setVisibility(View.GONE);
		}
	}
	
	public void setTimeoutListener(TimeoutListener listener) {
		this.timeoutListener = listener;
	}
	
	public interface TimeoutListener {
		void onTimeout();
	}
	
	/**
	 * Holds the view weakly. Once the view has been collected, a pending tick returns without
	 * rescheduling, which ends the chain.
	 */
	static class TimerTickRunnable implements Runnable {
		WeakReference<RecordAnimView> holder;
		TimerTickRunnable(RecordAnimView animView) {
			this.holder = new WeakReference<RecordAnimView>(animView);
		}
		
		@Override
		public void run() {
			RecordAnimView animView = holder.get();
			if (animView == null) {
				return;
			}
			
			// Progress is in seconds with a fraction, 2,950 ms gives 2.95, so the bar moves each tick;
			// the remaining seconds count whole seconds gone.
			float progress = (System.currentTimeMillis() - animView.startTime) / 1000f;
			int remainSeconds = animView.countdownSeconds - (int) progress;
			// With a 60 s limit and 52.3 s gone, remainSeconds is 8, so the label turns red; at
			// 51.9 s it is 9 and stays yellow. At 60 s or more the chain stops and the listener is
			// told.
			if (remainSeconds <= 0) {
				animView.timer.cancel();
				if (animView.timeoutListener != null) {
					animView.timeoutListener.onTimeout();
				}
				return;
			}
			else if (remainSeconds <= 8) {
				animView.remainTimeView.setTextColor(0xFFFF0000);
			}
			else {
				animView.remainTimeView.setTextColor(0xFFFFFF00);
			}
			
			animView.remainTimeView.setText(String.valueOf(remainSeconds));
			// The bar works in tenths of a second. For a 60 s limit the max is 600, and at 52.3 s
			// the progress is 600 - 523 = 77, so the bar shrinks toward empty.
			animView.progressBar.setMax(animView.countdownSeconds * 10);
			animView.progressBar.setProgress(animView.countdownSeconds * 10 - (int)(progress * 10));
			// Reschedules this same instance, which keeps the chain going until the timeout or a
			// cancel.
			animView.timer.schedule(this, 100);
		}
	}
	
	private View hintLayout;
	private TextView bottomHintView;
	private TextView topHintView;
	private TextView hideHintView;
	
	public void setTopHint(String hint) {
		topHintView.setText(hint);
	}
	
	public void setBottomHint(String hint) {
		bottomHintView.setText(hint);
	}
	
	/**
	 * 录音展示控制
	 */
	private DelayedTask timer;
	/**
	 * One runnable is shared by every tick chain; the timer.cancel calls stop it between
	 * recordings.
	 */
	private Runnable tickRunnable = new TimerTickRunnable(this);
}
