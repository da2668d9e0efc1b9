// Stand-in for the recorder library's engine (the microphone, a device): holds the recorder and player it is given.
package com.cy.recorder.core;

import android.content.Context;

import com.cy.recorder.core.play.DefaultPlayer;
import com.cy.recorder.core.record.DefaultRecorder;

public class AudioEngine {
    private static AudioEngine instance;

    private DefaultRecorder recorder = new DefaultRecorder();
    private DefaultPlayer player = new DefaultPlayer();

    public static synchronized AudioEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AudioEngine();
        }
        return instance;
    }

    public void init(DefaultRecorder recorder, DefaultPlayer player) {
        this.recorder = recorder;
        this.player = player;
    }

    public DefaultRecorder getRecorder() {
        return recorder;
    }
}
