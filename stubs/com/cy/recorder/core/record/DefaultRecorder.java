// Stand-in for the recorder library (the microphone, a device): times a take by the clock and writes a silent WAV of that length.
package com.cy.recorder.core.record;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class DefaultRecorder {
    /** 8 kHz, 8-bit, mono: 8000 bytes a second. */
    private static final int RATE = 8000;

    private String path;
    private long startTime = -1;

    public void start(String path) {
        this.path = path;
        startTime = SystemClock.elapsedRealtime();
    }

    public boolean isRecording() {
        return startTime >= 0;
    }

    /** Milliseconds since start, 0 when not recording. */
    public long elapsed() {
        return isRecording() ? SystemClock.elapsedRealtime() - startTime : 0;
    }

    /** Ends the take, writes the file at the path and returns its length in whole seconds. */
    public int stop() {
        long millis = elapsed();
        startTime = -1;
        int dataSize = (int) (millis * RATE / 1000);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(dataSize);
        byte[] silence = new byte[dataSize];
        Arrays.fill(silence, (byte) 0x80);
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(silence);
        } catch (IOException e) {
            Log.w("DefaultRecorder", "write " + path, e);
        }
        return (int) (millis / 1000);
    }

    /** Drops the take: stops timing and deletes the file of the last take. */
    public void cancel() {
        startTime = -1;
        if (path != null) {
            new File(path).delete();
        }
    }
}
