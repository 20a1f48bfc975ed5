/*
 * Static helpers shared by the Robolectric tests. They run a local HTTP station on port 8351 from
 * a schedule file, start PlayerActivity with the real RadioService wired to it, and poll the main
 * looper until a condition holds. The server lives in a static field, so one instance serves every
 * test in the JVM until a test stops it.
 */
package com.uc.App51;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StationServer;

/**
 * The host's part, for the tests and Start: the station server stand-in on a schedule, the real
 * RadioService's binder for bindService and its start, as Android hands them over, and the start
 * of PlayerActivity.
 */
final class Host {

    static final Path SCHEDULE = Path.of("target", "schedule.txt");
    static HttpServer station;
    static ServiceController<RadioService> service;

    /**
     * The schedule file is rewritten on every call, but a new server starts only when none is
     * held.
     */
    static void station(String schedule) throws Exception {
        Files.writeString(SCHEDULE, schedule);
        if (station == null) {
            station = StationServer.start(SCHEDULE, 8351);
        }
    }

    /**
     * The binder must be registered before setup, because the activity binds while it starts. The
     * start request the activity makes is then delivered by hand with startCommand, since
     * Robolectric records started services without running them.
     */
    static ActivityController<PlayerActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(RadioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), service.get().onBind(null));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        service.withIntent(shadowOf(app).peekNextStartedService()).startCommand(0, 1);
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Player audio(PlayerActivity activity) {
        return ((PlayerView) activity.findViewById(R.id.exoplayer)).getPlayer();
    }

    static boolean shows(ImageView view, int image) {
        return view.getDrawable().getConstantState()
                .equals(view.getContext().getDrawable(image).getConstantState());
    }

    /** Runs the main looper and the clock until the condition holds, for 20 seconds at most. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 50 ms make up the 20 seconds. Each round advances the main looper's clock
        // and also sleeps real time, so the server and player threads can make progress.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Fails the test when the condition still doesn't hold.
        assertTrue(condition.getAsBoolean());
    }
}
