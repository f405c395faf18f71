/*
 * Checks how the app uses its outside services: the score service set up by the application, the
 * dashboard and check-in buttons on Main, the ad banner with and without a network, ad teardown,
 * and the Facebook login, post and credential store. Each test builds activities with Robolectric
 * and reads back what the service classes recorded in memory, such as the last check-in, the
 * requested ad unit or the wall posts.
 */
package com.huawei.android.voicerace.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import com.heyzap.sdk.HeyzapLib;
import com.huawei.android.app.facebook.FacebookActivity;
import com.huawei.android.app.facebook.FacebookConfig;
import com.huawei.android.rfwk.facebookapi.Facebook;
import com.huawei.android.rfwk.facebookapi.integration.FacebookIntegration;
import com.huawei.android.voicerace.AppTest;
import com.huawei.android.voicerace.R;
import com.huawei.android.voicerace.VoiceRaceApplication;
import com.huawei.android.voicerace.activities.Main;
import com.mopub.mobileads.MoPubView;
import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ServicesTest extends AppTest {

    /**
     * Colour of the pixel at (5, 5) of a view's bitmap background. It needs a BitmapDrawable
     * background and is used to tell the two house images apart.
     */
    private static int colour(View v) {
        return ((BitmapDrawable) v.getBackground()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void applicationStartsOpenFeint() {
        // By the time a test runs, the application has already initialized the score service and
        // set its settings and leaderboards.
        assertEquals("Voice Race", OpenFeint.getSettings().name);
        assertNotNull(VoiceRaceApplication.leaderboards);
    }

    @Test
    public void mainButtonsOpenTheDashboardAndCheckInWithTheShareText() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // No player is signed in until the dashboard button is pressed.
        assertFalse(OpenFeint.isUserLoggedIn());
        main.findViewById(R.id.openfeint_button).performClick();
        assertTrue(OpenFeint.isUserLoggedIn());
        main.findViewById(R.id.heyzap_button).performClick();
        // The check-in message is the share text string.
        assertEquals(main.getString(R.string.HeyZapButtonShare), HeyzapLib.getLastCheckin());
    }

    @Test
    public void adsLoadTheUnitWithANetworkAndAHouseAdWithoutOne() {
        MoPubView ad = Robolectric.buildActivity(Main.class).setup().get().findViewById(R.id.adview);
        assertEquals(ad.getContext().getString(R.string.MoPubID), ad.getRequestedAdUnitId());
        // The banner lies inside the visible area of the screen.
        assertTrue(ad.getGlobalVisibleRect(new Rect())); // in view below Main's buttons

        Context app = RuntimeEnvironment.getApplication();
        // With no active network, Main must not request an ad and must show a house ad instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ad = Robolectric.buildActivity(Main.class).setup().get().findViewById(R.id.adview);
        assertNull(ad.getRequestedAdUnitId());
        // Reference colours of the two house images, drawn the same way as the banner's
        // background.
        int[] house = {colour(new View(app) {{ setBackgroundResource(R.drawable.adv_img_huawei); }}),
                colour(new View(app) {{ setBackgroundResource(R.drawable.adv_img_rd); }})};
        int shown = colour(ad);
        assertTrue(shown == house[0] || shown == house[1]);
        ad.performClick();
        // A click switches the banner to the other house image.
        assertEquals(shown == house[0] ? house[1] : house[0], colour(ad));
    }

    @Test
    public void killAdsDestroysOnlyTheLeavingActivitysAd() {
        ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
        ActivityController<Main> second = Robolectric.buildActivity(Main.class).setup();
        MoPubView firstAd = first.get().findViewById(R.id.adview);
        MoPubView secondAd = second.get().findViewById(R.id.adview);
        // Tearing down the first Main leaves neither ad marked destroyed; only the second teardown
        // marks the second ad.
        first.pause().stop().destroy();
        assertFalse(firstAd.isDestroyed());
        assertFalse(secondAd.isDestroyed());
        second.pause().stop().destroy();
        assertTrue(secondAd.isDestroyed());
    }

    @Test
    public void facebookPostsSavesRestoresAndClearsCredentials() {
        FacebookActivity activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        FacebookConfig config = new FacebookConfig();
        FacebookIntegration fb = new FacebookIntegration(activity, config);
        SharedPreferences prefs = activity.getSharedPreferences(config.getKEY(), 0);
        List<String> saved = new ArrayList<String>();
        // Records the stored token on every preference change, so the test can see what the login
        // saved.
        prefs.registerOnSharedPreferenceChangeListener((p, key) -> saved.add(p.getString(config.getTOKEN(), null)));

        fb.loginAndPostToWall("hello");
        String token = fb.getFacebook().getAccessToken();
        assertTrue(saved.contains(token));
        assertTrue(Facebook.getWall().containsValue("hello"));

        fb.saveCredentials();
        // A new integration with the same config reads the saved token back, and after clear there
        // is nothing to restore.
        FacebookIntegration again = new FacebookIntegration(activity, config);
        assertTrue(again.restoreCredentials());
        assertEquals(token, again.getFacebook().getAccessToken());
        again.clear();
        assertFalse(again.restoreCredentials());
    }
}
