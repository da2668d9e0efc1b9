// Stand-in for the recorder library's state listener (the microphone, a device).
package com.cy.recorder;

public abstract class RecordStateListener {

    /** Input level 0..100; the stand-in has no microphone, so 0. */
    public abstract void onVolumeChanged(int volume);

    /** Every second of a take: seconds so far and the file path. */
    public abstract void onProgress(int seconds, String filePath);
}
