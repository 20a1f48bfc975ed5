package com.uc.App51;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Files;
import java.nio.file.Path;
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

    static void station(String schedule) throws Exception {
        Files.writeString(SCHEDULE, schedule);
        if (station == null) {
            station = StationServer.start(SCHEDULE, 8351);
        }
    }

    static ActivityController<PlayerActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(RadioService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), service.get().onBind(null));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        service.withIntent(shadowOf(app).peekNextStartedService()).startCommand(0, 1);
        return controller;
    }

    /** Runs the main looper until the condition holds, for 20 seconds at most. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
