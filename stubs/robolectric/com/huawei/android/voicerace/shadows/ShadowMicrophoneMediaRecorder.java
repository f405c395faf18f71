package com.huawei.android.voicerace.shadows;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Stand-in for the device's microphone: a shadow of MediaRecorder that hears the sound file named by
 * the system property "voicerace.microphone" (a WAV file, 16-bit PCM, any rate and channel count; a
 * relative path is taken from the working folder). With the property unset it hears silence. The
 * file is read at start() and plays from that moment by android.os.SystemClock, looping at its end.
 * While recording, getMaxAmplitude() answers the largest sample magnitude heard between the
 * previous call (or start) and now; otherwise 0.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophoneMediaRecorder extends ShadowMediaRecorder {
    public static final String PROPERTY = "voicerace.microphone";

    private short[] samples; // interleaved samples of the file, null for silence
    private int channels = 1;
    private int sampleRate = 8000;
    private long startedAt;
    private long lastCallAt;

    @Implementation
    @Override
    protected void start() {
        super.start();
        String file = System.getProperty(PROPERTY);
        samples = null;
        if (file != null) {
            try {
                readWav(Files.readAllBytes(Paths.get(file)));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        startedAt = lastCallAt = SystemClock.uptimeMillis();
    }

    @Implementation
    protected int getMaxAmplitude() {
        long now = SystemClock.uptimeMillis();
        long from = frameAt(lastCallAt) * channels;
        long to = frameAt(now) * channels;
        lastCallAt = now;
        if (getState() != STATE_RECORDING || samples == null || samples.length == 0) {
            return 0;
        }
        int max = 0;
        for (long i = from; i < to && i < from + samples.length; i++) {
            max = Math.max(max, Math.abs(samples[(int) (i % samples.length)]));
        }
        return Math.min(max, Short.MAX_VALUE);
    }

    private long frameAt(long time) {
        return (time - startedAt) * sampleRate / 1000;
    }

    /** Reads the "fmt " chunk (channels, rate, bits) and the "data" chunk of a RIFF/WAVE file. */
    private void readWav(byte[] bytes) {
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (!new String(bytes, 0, 4).equals("RIFF") || !new String(bytes, 8, 4).equals("WAVE")) {
            throw new IllegalArgumentException("not a WAV file");
        }
        int pos = 12;
        while (pos + 8 <= bytes.length) {
            String id = new String(bytes, pos, 4);
            int size = b.getInt(pos + 4);
            int body = pos + 8;
            if (id.equals("fmt ")) {
                channels = b.getShort(body + 2);
                sampleRate = b.getInt(body + 4);
                if (b.getShort(body) != 1 || b.getShort(body + 14) != 16) {
                    throw new IllegalArgumentException("only 16-bit PCM WAV is read");
                }
            } else if (id.equals("data")) {
                int count = Math.min(size, bytes.length - body) / 2;
                samples = new short[count];
                for (int i = 0; i < count; i++) {
                    samples[i] = b.getShort(body + 2 * i);
                }
            }
            pos = body + size + (size & 1);
        }
    }
}
