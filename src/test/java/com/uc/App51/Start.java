/*
 * Runs the activity on the full schedule file, advances both the paused main looper and real time,
 * then reports the status lines and the nav host's fragments and draws the decor view into a
 * bitmap.
 */
package com.uc.App51;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, with the station server stand-in on
 * stubs/station/programacao.txt; prints what the screen shows and saves it as target/start.png.
 * Not part of the test run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        Host.station(Files.readString(Path.of("stubs", "station", "programacao.txt")));
        PlayerActivity activity = Host.start().get();
        // 100 rounds of 50 ms give five seconds of both clocks: real sleep lets work off the main
        // thread finish, and idling runs the UI work it posts.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("Status: " + Host.text(activity, R.id.textostatus1)
                + " | " + Host.text(activity, R.id.textostatus2));
        // The nav host's child fragment manager holds the destination fragment on screen.
        System.out.println("Page: " + activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments());
        View screen = activity.getWindow().getDecorView();
        // The size comes from the decor view laid out at w360dp-h640dp; NATIVE graphics mode makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working folder, so the run must start where target exists.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
