// Stand-in for the recorder library's record manager (the microphone, a device): a take timed by the clock, progress each second.
package com.cy.recorder.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cy.recorder.RecordStateListener;
import com.cy.recorder.core.record.DefaultRecorder;
import com.cy.recorder.manager.encoder.DefaultEncoder;

public class RecordManager {
    private static RecordManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DefaultRecorder recorder = new DefaultRecorder();
    private RecordStateListener listener;
    private String path;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onVolumeChanged(0);
                listener.onProgress((int) (recorder.elapsed() / 1000), path);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static synchronized RecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void init(DefaultRecorder recorder, DefaultEncoder encoder) {
        this.recorder = recorder;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.listener = listener;
    }

    public void start(String path) {
        this.path = path;
        seconds = 0;
        recorder.start(path);
        handler.postDelayed(tick, 1000);
    }

    /** The take's length in seconds; a running take ends here and its file is written. */
    public int getRecordSeconds() {
        if (recorder.isRecording()) {
            handler.removeCallbacks(tick);
            seconds = recorder.stop();
        }
        return seconds;
    }

    /** Drops the take and its file. */
    public void cancel() {
        handler.removeCallbacks(tick);
        recorder.cancel();
    }
}
