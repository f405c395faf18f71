/*
 * Exercises the rfwk utilities, one test each: Config looking up resources by name, ClassLoader
 * building an object from a class name held in a string resource, MD5Encryptor, SMSManager through
 * Robolectric's shadow SmsManager, SOAPManager against a local JDK HttpServer, the Log on/off
 * switch and LaguajeSelector's mapping of the default locale. Tests that change JVM-wide state,
 * the Log switch and the default locale, restore it in finally blocks.
 */
package com.huawei.android.rfwk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.telephony.SmsManager;

import com.huawei.android.rfwk.db.LaguajeSelector;
import com.huawei.android.rfwk.security.MD5Encryptor;
import com.huawei.android.rfwk.sms.SMSManager;
import com.huawei.android.rfwk.sms.SmsInfoBean;
import com.huawei.android.rfwk.soap.SOAPManager;
import com.huawei.android.rfwk.utils.Log;
import com.huawei.android.voicerace.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void configReadsResourcesByName() {
        assertEquals(R.string.hafw_logging, Config.getIdFromResource(app, "hafw_logging"));
        assertEquals("voicerace.db", Config.getStringFromResource(app, "hafw_database_name"));
        // Booleans, ints and strings are all looked up by resource name under the application's
        // package.
        assertTrue(Config.getBooleanFromResource(app, "hafw_logging"));
        assertFalse(Config.getBooleanFromResource(app, "hafw_overwrite_database"));
        assertEquals(2, Config.getIntFromResource(app, "hafw_database_version"));
        // An unknown name raises IllegalStateException rather than giving 0 or null.
        assertThrows(IllegalStateException.class, () -> Config.getStringFromResource(app, "no_such_key"));
    }

    @Test
    public void classLoaderCreatesTheClassNamedByAResource() {
        Resources base = app.getResources();
        // This Resources reports id 1 only for "list_class" and answers every string lookup with a
        // class name, so ClassLoader can be fed a resource the app does not have.
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override public int getIdentifier(String name, String type, String pkg) {
                return "list_class".equals(name) ? 1 : 0;
            }
            @Override public String getString(int id) {
                return "java.util.ArrayList";
            }
        };
        // The wrapper passes the fake Resources to the code under test while every other call goes
        // to the real application.
        Context c = new ContextWrapper(app) {
            @Override public Resources getResources() {
                return res;
            }
        };
        assertTrue(ClassLoader.loadClassFromStringResource(c, "list_class") instanceof ArrayList);
        // the real resource names no class
        assertThrows(IllegalStateException.class, () -> ClassLoader.loadClassFromStringResource(app, "hafw_database_name"));
    }

    @Test
    public void md5GivesTheKnownDigest() {
        // The expected value is the well-known MD5 digest of "abc", written as 32 lowercase hex
        // digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Encryptor.getInstance().MD5("abc"));
    }

    @Test
    public void smsGoesToTheAccessCode() {
        new SMSManager(app).sendRequest(new SmsInfoBean("7777", "ALTA RACE"));
        // The shadow keeps the last text message, showing that the bean's first value becomes the
        // destination and its second the body.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("7777", sent.getDestinationAddress());
        assertEquals("ALTA RACE", sent.getText());
    }

    @Test
    public void soapPostsToTheServerAndFailsOnACutAnswerOrAClosedPort() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes the request body back.
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            boolean cut = ex.getRequestURI().getPath().equals("/cut"); // the connection drops halfway
            // On /cut the declared length is twice the bytes written, so the client reaches end of
            // stream before the promised body is complete.
            ex.sendResponseHeaders(200, cut ? 2 * body.length : body.length);
            ex.getResponseBody().write(body);
            ex.getResponseBody().flush();
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ws";
        SOAPManager soap = new SOAPManager();
        try {
            // A short answer gives null and clears isConnection; the trailing newline in the
            // request makes the echo match what doRequest returns.
            assertNull(soap.doRequest("<req>1</req>\n", url.replace("/ws", "/cut")));
            assertFalse(soap.isConnection());
            // Sending "<req>1</req>" without a newline gives back "<req>1</req>\n", so the
            // returned text ends with a newline even when the echoed body did not.
            assertEquals("<req>1</req>\n", soap.doRequest("<req>1</req>", url));
            assertTrue(soap.isConnection());
        } finally {
            server.stop(0);
        }
        // With the server stopped the port refuses connections; the same manager again returns
        // null and reports no connection, so the flag follows the last request.
        assertNull(soap.doRequest("<req>1</req>", url));
        assertFalse(soap.isConnection());
    }

    @Test
    public void logCanBeSwitchedOffAndOn() {
        try {
            // The constructor's argument switches the static logging methods for all callers;
            // finally turns them back on so later tests still log.
            new Log(false);
            Log.d("T", "d"); Log.i("T", "i"); Log.w("T", "w"); Log.e("T", "e");
            assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
        } finally {
            new Log(true);
        }
        Log.d("T", "d"); Log.i("T", "i"); Log.w("T", "w"); Log.e("T", "e");
        // Four entries, one per level, once logging is on again.
        assertEquals(4, ShadowLog.getLogsForTag("T").size());
    }

    @Test
    public void languageFollowsTheDefaultLocale() {
        Locale saved = Locale.getDefault();
        try {
            // Spanish maps to LANGUAGE_ES, China to LANGUAGE_ZH, and France, an unmapped locale,
            // falls back to LANGUAGE_EN.
            Locale.setDefault(new Locale("es", "ES"));
            assertEquals(LaguajeSelector.LANGUAGE_ES, LaguajeSelector.getLanguage());
            Locale.setDefault(Locale.CHINA);
            assertEquals(LaguajeSelector.LANGUAGE_ZH, LaguajeSelector.getLanguage());
            Locale.setDefault(Locale.FRANCE);
            assertEquals(LaguajeSelector.LANGUAGE_EN, LaguajeSelector.getLanguage());
        } finally {
            // The default locale is JVM-wide, so it is put back for later tests.
            Locale.setDefault(saved);
        }
    }
}
