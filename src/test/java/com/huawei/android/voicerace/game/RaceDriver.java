package com.huawei.android.voicerace.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.huawei.android.voicerace.R;

import com.huawei.android.voicerace.activities.SelectMapRace;
import com.huawei.android.voicerace.activities.SimpleActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives a race as a player would: starts it from SimpleActivity screen 3, touches the pad and the menus. */
class RaceDriver {
    final ActivityController<RaceGameWithMenu> controller;
    final RaceGameWithMenu race;

    /** Picks the scenario in race selection, which starts SimpleActivity screen 3, which starts the race. */
    RaceDriver(int scenarioId) throws InterruptedException {
        SelectMapRace select = Robolectric.buildActivity(SelectMapRace.class).setup().get();
        Gallery gallery = select.findViewById(R.id.gly_srs_selectMapRaceGalley);
        gallery.performItemClick(null, scenarioId - 1, gallery.getAdapter().getItemId(scenarioId - 1));
        SimpleActivity simple = Robolectric.buildActivity(SimpleActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        controller = Robolectric.buildActivity(RaceGameWithMenu.class, shadowOf(simple).getNextStartedActivity()).setup();
        race = controller.get();
        for (int i = 0; i < 500 && race.getIndicatorsPanel() == null; i++) {
            Thread.sleep(10);
            run(0.01); // the loading scene runs meanwhile, as on a device
        }
    }

    void run(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Touches the camera point (x, y): the view's pixels are scaled to the 320x480 camera. */
    void touch(int action, float x, float y) {
        View view = race.getWindow().getDecorView().findViewById(android.R.id.content);
        view = ((android.view.ViewGroup) view).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x * view.getWidth() / 320f, y * view.getHeight() / 480f, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Holds the pad's knob at (vx, vy), each -1..1, until done or for at most the given seconds, then lets go. */
    void drive(float vx, float vy, double seconds, BooleanSupplier done) {
        touch(MotionEvent.ACTION_DOWN, 160 + 64 * vx, 416 + 64 * vy);
        for (int i = 0; i < seconds * 20 && !done.getAsBoolean(); i++) {
            run(0.05);
        }
        touch(MotionEvent.ACTION_CANCEL, 160, 416);
    }

    void drive(float vx, float vy, double seconds) {
        drive(vx, vy, seconds, () -> false);
    }

    /** Drives up the clear lane to the Goal. */
    void driveToGoal() {
        drive(0, -1, 12, () -> childScene() instanceof MenuScene);
    }

    Scene childScene() {
        return race.mScene.getChildScene();
    }

    IMenuItem item(int id) {
        for (IMenuItem item : this.<List<IMenuItem>>get(childScene(), "mMenuItems")) {
            if (item.getID() == id) {
                return item;
            }
        }
        return null;
    }

    /** Taps the shown menu's item with this id. */
    void click(int id) {
        IMenuItem item = item(id);
        float x = item.getX() + item.getWidth() / 2, y = item.getY() + item.getHeight() / 2;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    <T> T field(String name) {
        return get(race, name);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
