// Stand-in for the recorder library's voice recorder (the microphone, a device): records through AudioEngine's recorder.
package com.cy.recorder.manager;

import android.content.Context;

import com.cy.recorder.core.AudioEngine;

public class AudioRecorder {
    private static AudioRecorder instance;

    private final Context context;

    private AudioRecorder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecorder(context);
        }
        return instance;
    }

    public void start(String path) {
        AudioEngine.getInstance(context).getRecorder().start(path);
    }

    /** Writes the file at the start path; returns the seconds recorded. */
    public int stop() {
        return AudioEngine.getInstance(context).getRecorder().stop();
    }

    /** Drops the take and its file, also after stop. */
    public void cancel() {
        AudioEngine.getInstance(context).getRecorder().cancel();
    }
}
