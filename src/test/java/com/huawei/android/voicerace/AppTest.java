package com.huawei.android.voicerace;

import com.huawei.android.rfwk.db.SqliteOpenHelperFactory;
import com.huawei.android.voicerace.game.HuaweiAndroidApplication;
import com.huawei.android.voicerace.shadows.ShadowMicrophoneMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the game's tests: installs the prebuilt database as Splash does, and releases the
 * process-wide helper afterwards, since each test gets a fresh data folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void installDatabase() {
        new HuaweiAndroidApplication(RuntimeEnvironment.getApplication());
    }

    @After
    public void releaseDatabase() {
        SqliteOpenHelperFactory.releaseHelper();
    }

    /** Gives the microphone one second of a 8 kHz mono 16-bit PCM square wave of the given amplitude. */
    protected static void speak(int amplitude) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(16000);
        for (int i = 0; i < 8000; i++) {
            b.putShort((short) (i % 2 == 0 ? amplitude : -amplitude));
        }
        File wav = File.createTempFile("voice", ".wav");
        wav.deleteOnExit();
        Files.write(wav.toPath(), b.array());
        System.setProperty(ShadowMicrophoneMediaRecorder.PROPERTY, wav.getPath());
    }
}
