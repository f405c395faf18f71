/*
 * Drives whole races through the game activity and checks what each outcome leaves behind: the
 * child scene shown, the car's lives, fuel and position, the Box2D bodies, the stored best time
 * and the leaderboard upload. Each test builds a RaceDriver for a scenario id, steers or idles it,
 * then reads private fields through the driver and clicks menu items. Menu clicks at the end of a
 * race are made twice with 2.5 seconds of game time between them, because the first click is
 * expected not to act yet. Best times go through the DataLayer singleton as Date values of which
 * only minutes and seconds count.
 */
package com.huawei.android.voicerace.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.huawei.android.voicerace.AppTest;
import com.huawei.android.voicerace.activities.SelectMapRace;
import com.huawei.android.voicerace.database.DataLayer;
import com.huawei.android.voicerace.database.pojo.Scenario;
import com.huawei.android.voicerace.database.pojo.Score;
import com.huawei.android.voicerace.shadows.ShadowMicrophoneMediaRecorder;
import com.huawei.android.voicerace.voice.MicMeter;
import com.huawei.android.voicerace.voice.SpeedVoiceController;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.ui.Dashboard;

import java.util.Date;
import java.util.Map;

import org.anddev.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RaceTest extends AppTest {

    /**
     * Whole seconds of a time held as minutes and seconds; hours are ignored, so 1:30 gives 90.
     */
    private static int seconds(Date time) {
        return time.getMinutes() * 60 + time.getSeconds();
    }

    /**
     * The best time stored for a scenario in seconds, read back through the scenario's score.
     */
    private static int storedBest(int scenario) {
        return seconds(DataLayer.getInstance().getScenario(scenario).getScore().getBestTime());
    }

    /**
     * Writes a best time of minutes:seconds into the scenario's score and saves it, so a test can
     * start with a record to beat.
     */
    private static void storeBest(int scenario, int minutes, int seconds) {
        Score score = DataLayer.getInstance().getScenario(scenario).getScore();
        // Starting from the epoch and setting only minutes and seconds keeps seconds() equal to
        // minutes * 60 + seconds, so storeBest(4, 1, 30) stores 90.
        Date best = new Date(0);
        best.setMinutes(minutes);
        best.setSeconds(seconds);
        score.setBestTime(best);
        DataLayer.getInstance().updateScoreForScenario(score);
    }

    /**
     * The car is the world's only dynamic body, with the only connector; a body destroyed twice
     * leaves Box2D's own count short.
     */
    private static int carBodies(RaceDriver d) {
        Array<Body> bodies = new Array<Body>();
        // The Box2D world is reached through a private field of the engine's physics world.
        World world = RaceDriver.get(d.field("mPhysicsWorld"), "mWorld");
        world.getBodies(bodies);
        // getBodies must return every body Box2D counts, so a list shorter than the count fails
        // here.
        assertEquals(bodies.size, world.getBodyCount());
        int count = 0;
        for (Body body : bodies) {
            count += body.getType() == BodyDef.BodyType.DynamicBody ? 1 : 0;
        }
        // Each dynamic body must have exactly one physics connector, which keeps bodies and
        // sprites paired.
        assertEquals(count, d.<PhysicsWorld>field("mPhysicsWorld").getPhysicsConnectorManager().size());
        return count;
    }

    /**
     * Class name of the activity the race started last; if none was started, getComponent is
     * called on null and the test fails.
     */
    private static String nextActivity(RaceDriver d) {
        return shadowOf(d.race).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void goalWithNewRecordStoresBestTimeAndContinueOpensRaceSelection() throws Exception {
        RaceDriver d = new RaceDriver(1);
        d.driveToGoal();
        // Reaching the goal with no stored best time must show the win menu.
        assertSame(d.field("mWinMenuScene"), d.childScene());
        assertTrue(d.race.getRaceTime() > 0);
        // The race time, cut to whole seconds, is what gets stored as the new best.
        assertEquals((int) d.race.getRaceTime(), storedBest(1));
        assertNotEquals("Time: 00.00", d.<Text>field("elapsedTime").getText());
        assertTrue(d.<Sprite>field("mRoadPositionMark").getX() > 83);
        assertNull(d.item(RaceGameWithMenu.MENU_OPTION_UPLOAD)); // nobody is signed in
        d.click(RaceGameWithMenu.MENU_OPTION_CONTINUE); // too early: only arms the popup
        assertNull(shadowOf(d.race).getNextStartedActivity());
        // Advances 2.5 seconds so that the second click acts.
        d.run(2.5);
        d.click(RaceGameWithMenu.MENU_OPTION_CONTINUE);
        assertEquals(SelectMapRace.class.getName(), nextActivity(d));
    }

    @Test
    public void slowerTimeByVoiceIsNotStoredAndRetryRestarts() throws Exception {
        // A stored best of 0:01 makes any real race slower, so the best time must still be 1
        // afterwards.
        storeBest(2, 0, 1);
        speak(3400); // loud enough to drive, at 4 of 5 m/s
        MicMeter.getInstance().stopRecordingWithOutThread(); // a fresh recorder hears the file
        try {
            RaceDriver d = new RaceDriver(2);
            d.driveToGoal();
            assertTrue(d.<SpeedVoiceController>field("speedVoiceController").isVoiceEnabled());
            assertSame(d.field("mWinMenuScene"), d.childScene());
            assertEquals(1, storedBest(2));
            d.click(RaceGameWithMenu.MENU_OPTION_RETRY);
            d.run(2.5);
            d.click(RaceGameWithMenu.MENU_OPTION_RETRY);
            // Retry brings back the driving controls and puts the car back at its start height of
            // 880.
            assertTrue(d.childScene() instanceof AnalogOnScreenControl);
            assertEquals(880, d.<Sprite>field("mCar").getY(), 0.01);
        } finally {
            // Runs even when an assertion fails, so the recorder property and the running meter do
            // not carry over into other tests.
            System.clearProperty(ShadowMicrophoneMediaRecorder.PROPERTY);
            MicMeter.getInstance().stopRecordingWithOutThread();
        }
    }

    @Test
    public void obstaclesTakeEveryLifeThenGameOver() throws Exception {
        RaceDriver d = new RaceDriver(1);
        // Steers into obstacles for up to 6 seconds and stops as soon as the game-over scene is
        // the child scene.
        d.drive(-1, -1, 6, () -> d.childScene() == d.field("mGameOverMenuScene"));
        assertSame(d.field("mGameOverMenuScene"), d.childScene());
        assertEquals(0, (int) d.field("mCarLives"));
        // With no lives left the car has no body and no connector.
        assertEquals(0, carBodies(d));
        d.click(RaceGameWithMenu.MENU_OPTION_RETRY);
        d.run(2.5);
        d.click(RaceGameWithMenu.MENU_OPTION_RETRY);
        assertTrue(d.childScene() instanceof AnalogOnScreenControl);
        // Retry creates exactly one car body again.
        assertEquals(1, carBodies(d));
    }

    @Test
    public void runningOutOfFuelEndsTheRace() throws Exception {
        RaceDriver d = new RaceDriver(1);
        // After 55 seconds of idling the fuel is not yet gone; 8 more seconds end the race.
        d.run(55);
        assertNotSame(d.field("mGameOverMenuScene"), d.childScene());
        d.run(8);
        assertSame(d.field("mGameOverMenuScene"), d.childScene());
        assertEquals(0, (int) d.field("mCarFuel"));
    }

    @Test
    public void fuelItemRefillsAndDisappears() throws Exception {
        RaceDriver d = new RaceDriver(1);
        TMXLayer landscape = d.field("tmxLayerLandscapeAndObstacles");
        // The fuel item's tile has a texture before the car reaches it.
        assertNotNull(landscape.getTMXTile(10, 40).getTextureRegion());
        d.drive(0, -1, 1.4);
        // Fuel is sampled after 1.4 seconds of driving, just before the pickup; 0.6 seconds more
        // must raise it.
        int before = d.field("mCarFuel");
        d.drive(0, -1, 0.6);
        assertTrue((int) d.field("mCarFuel") > before);
        // Picking the item up clears the whole 3x3 block of tiles around (10, 40): columns 9 to 11
        // and rows 39 to 41.
        for (int column = 9; column <= 11; column++) {
            for (int row = 39; row <= 41; row++) {
                assertNull(landscape.getTMXTile(column, row).getTextureRegion());
            }
        }
        // The item's entry in mRoadFuelItems turns false once it is taken.
        assertFalse(d.<Map<Shape, Boolean>>field("mRoadFuelItems").values().iterator().next());
    }

    @Test
    public void obstacleAfterCheckPointRespawnsThere() throws Exception {
        RaceDriver d = new RaceDriver(1);
        // Drives forward for 2.8 seconds to pass the checkpoint, then turns into an obstacle until
        // one life is lost.
        d.drive(0, -1, 2.8);
        d.drive(-1, -1, 2, () -> (int) d.field("mCarLives") < 3);
        assertEquals(2, (int) d.field("mCarLives"));
        Vibrator vibrator = (Vibrator) d.race.getSystemService(Context.VIBRATOR_SERVICE);
        // A crash vibrates for 300 ms.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        Sprite car = d.field("mCar");
        // The car reappears at the checkpoint's position (148, 480) rather than at the start, with
        // a single body.
        assertEquals(148, car.getX(), 0.01);
        assertEquals(480, car.getY(), 0.01);
        assertEquals(1, carBodies(d));
        assertEquals("Crash! Lives left: 2", d.<Text>field("text").getText());
    }

    @Test
    public void pauseMenuResumesAndRestartsAndLeavingPauses() throws Exception {
        RaceDriver d = new RaceDriver(1);
        d.drive(0, -1, 1);
        d.race.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSame(d.field("mMainMenuScene"), d.childScene());
        int fuel = d.field("mCarFuel");
        d.run(1);
        // While the pause menu shows, a second of game time burns no fuel.
        assertEquals(fuel, (int) d.field("mCarFuel"));
        d.click(RaceGameWithMenu.MENU_OPTION_RESUME);
        assertTrue(d.childScene() instanceof AnalogOnScreenControl);
        d.run(1);
        // After resuming, the fuel drops again.
        assertTrue((int) d.field("mCarFuel") < fuel);
        d.race.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Restart asks for confirmation, and its positive button is pressed next.
        d.click(RaceGameWithMenu.MENU_OPTION_RESTART);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A tenth of a second of game time lets the restart take effect before the checks.
        d.run(0.1);
        assertTrue(d.childScene() instanceof AnalogOnScreenControl);
        // The car is back at its start height, within one unit.
        assertEquals(880, d.<Sprite>field("mCar").getY(), 1);
        assertEquals(1, carBodies(d));
        // Pausing the activity pauses the race into the main menu.
        d.controller.pause();
        assertSame(d.field("mMainMenuScene"), d.childScene());
    }

    @Test
    public void uploadSubmitsTheScoreWhenSignedInAndToastsAFailure() throws Exception {
        // Opening the dashboard before the race makes the win menu offer the upload item, which
        // the first test finds null.
        Dashboard.open();
        RaceDriver d = new RaceDriver(1);
        d.driveToGoal();
        d.click(RaceGameWithMenu.MENU_OPTION_UPLOAD);
        d.run(2.5);
        d.click(RaceGameWithMenu.MENU_OPTION_UPLOAD);
        Scenario scenario = d.race.getScenario();
        // The leaderboard holds the score's own value under the scenario's leaderboard id, written
        // as a string.
        assertEquals(Long.valueOf(scenario.getScore().getOpenFeintScore()),
                OpenFeint.bestScores().get(String.valueOf(scenario.getOpenfeintLeaderBoardId())));
        // Initializing again leaves no player signed in and clears every best score, so the next
        // upload must fail with a toast.
        OpenFeint.initialize(RuntimeEnvironment.getApplication(), OpenFeint.getSettings(), null); // signed out
        d.click(RaceGameWithMenu.MENU_OPTION_UPLOAD);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There was a problem"));
    }

    @Test
    public void raceRules() {
        // A best of 1:30 gives scenario 4, the second activity below, a record of 90 seconds.
        storeBest(4, 1, 30);
        // Only create() runs, which is enough to read the car image and call the record and time
        // helpers.
        RaceGameWithMenu[] race = new RaceGameWithMenu[3];
        for (int id = 3; id <= 5; id++) {
            race[id - 3] = Robolectric.buildActivity(RaceGameWithMenu.class,
                    new android.content.Intent().putExtra(RaceCore.RACE_ID, (long) id)).create().get();
        }
        // Scenarios 3, 4 and 5 each use their own car colour.
        assertEquals("sce_car_blue.png", RaceDriver.get(race[0], "mCarImage"));
        assertEquals("sce_car_green.png", RaceDriver.get(race[1], "mCarImage"));
        assertEquals("sce_car_red.png", RaceDriver.get(race[2], "mCarImage"));
        assertTrue(race[0].isNewRecord(600)); // no best time yet
        // Against a best of 90, both 89 and 59 are new records, while a tie at 90 or any slower
        // time is not.
        assertTrue(race[1].isNewRecord(89));
        assertFalse(race[1].isNewRecord(90));
        assertFalse(race[1].isNewRecord(91));
        assertFalse(race[1].isNewRecord(150));
        assertTrue(race[1].isNewRecord(59));
        // Seconds are formatted as minutes and two-digit seconds, so 125 gives 2:05.
        assertEquals("2:05", race[1].getFormatedTime(125));
        assertEquals("1:30", race[1].getFormatedTime(90));
        Score score = new Score();
        // A score with no time set is worth 0.
        assertEquals(0, score.getOpenFeintScore());
        Date time = new Date(0);
        time.setMinutes(1);
        time.setSeconds(23);
        score.setTime(time);
        // A time of 1:23 is 83 seconds, so the score is 1000000 minus 83 * 1000 = 917000; a faster
        // time scores higher.
        assertEquals(1000000 - 83000, score.getOpenFeintScore());
    }
}
