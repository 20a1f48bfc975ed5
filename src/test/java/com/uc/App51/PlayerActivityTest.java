/*
 * Robolectric tests that hand Host.station a schedule text in the format StationServer reads,
 * start PlayerActivity through Host, and check the navigation graph, the started service, the
 * status lines, the rating dialog and the WhatsApp intents. Answers from the station arrive off
 * the main thread, so those checks poll with Host.until instead of asserting at once. SITE holds
 * settings only, and tests append a programme line to it when they need one on air.
 */
package com.uc.App51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * No line has a ';', so StationServer.info reads every line as a setting; with "site"
     * non-empty it answers display "site".
     */
    static final String SITE = "site=Rádio Teste\nslogan=Sempre com você\nmusica=Tom de teste\n";

    @Test
    public void startSetsTheGraphAndStartsTheServiceWithTheRadio() throws Exception {
        Host.station(SITE);
        ActivityController<PlayerActivity> controller = Host.start();
        PlayerActivity activity = controller.get();
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // All five destinations must carry the "Radio" argument, not only the start destination.
        for (int id : new int[] {R.id.navigation_radio, R.id.navigation_video, R.id.navigation_pedir_musica,
                R.id.navigation_noticias, R.id.navigation_chat}) {
            assertTrue(navController.getGraph().findNode(id).getArguments().containsKey("Radio"));
        }
        assertEquals(R.id.navigation_radio, navController.getCurrentDestination().getId());
        // The "Radio" extra of the started service's Intent is the station read at start; its
        // stream points at port 8351, StationServer's default.
        Radio radio = (Radio) shadowOf(activity.getApplication()).getNextStartedService().getSerializableExtra("Radio");
        assertEquals("http://localhost:8351/stream.wav", radio.getUrlStream());
        assertNotNull(shadowOf(Host.service.get()).getLastForegroundNotification());

        // The player and the timer count are taken before teardown, so the checks after destroy
        // can compare against them.
        ExoPlayer audio = (ExoPlayer) Host.audio(activity);
        long timers = timers();
        controller.pause().stop().destroy();
        assertTrue(audio.isReleased());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(0, shadowOf(activity.getSystemService(WifiManager.class)).getActiveLockCount());
        // Threads end after destroy returns, so the count is polled; with 3 "Timer-" threads
        // before, the wait ends once there are 2.
        Host.until(() -> timers() == timers - 1);
    }

    /**
     * Counts live threads whose names start with "Timer-", the default name of a java.util.Timer
     * thread, across the whole JVM; so callers compare a difference, not an absolute number.
     */
    static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void emptyFieldsHideTheirItems() throws Exception {
        Host.station(SITE);
        PlayerActivity activity = Host.start().get();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navView)).getMenu();
        assertFalse(drawer.findItem(R.id.nav_item_messenger).isVisible());
        assertTrue(drawer.findItem(R.id.nav_item_site).isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabWhats).getVisibility());
    }

    @Test
    public void onAirLinesFollowTheStationsAnswer() throws Exception {
        // Days "1234567" match any weekday and 00:00 to 24:00 gives 0 <= minute < 1440, so the
        // programme is on air at any clock time; at 23:59, 1439 < 1440.
        String noAr = SITE + "Sempre no Ar;Ana;joao.png;1234567;00:00;24:00\n";
        Host.station(noAr);
        PlayerActivity programa = Host.start().get();
        // The status comes from the station's answer: "No ar: " plus the programme name, then "Com
        // " plus the announcer.
        Host.until(() -> Host.text(programa, R.id.textostatus1).equals("No ar: Sempre no Ar"));
        assertEquals("Com Ana", Host.text(programa, R.id.textostatus2));
        assertNotNull(((ImageView) programa.findViewById(R.id.imgProg)).getDrawable());

        // With SITE alone no programme is on air, so the status shows the site name and slogan and
        // the programme image is gone.
        Host.station(SITE);
        PlayerActivity site = Host.start().get();
        Host.until(() -> Host.text(site, R.id.textostatus1).equals("Rádio Teste"));
        assertEquals("Sempre com você", Host.text(site, R.id.textostatus2));
        assertEquals(View.GONE, site.findViewById(R.id.imgProg).getVisibility());
        // Calling getInfo again on the same activity after the schedule changes checks that a
        // later answer also switches the image back on.
        Host.station(noAr);
        site.getInfo();
        Host.until(() -> site.findViewById(R.id.imgProg).getVisibility() == View.VISIBLE);

        // Without a site setting StationServer answers "Sem conexão"; the status then shows the
        // song, and the second line is empty.
        Host.station("musica=Tom de teste\n");
        PlayerActivity semConexao = Host.start().get();
        Host.until(() -> Host.text(semConexao, R.id.textostatus1).equals("Tom de teste"));
        assertEquals("", Host.text(semConexao, R.id.textostatus2));
    }

    @Test
    public void everyEighthStartAsksForARatingAndKeepsTheChoice() throws Exception {
        Host.station(SITE);
        SharedPreferences count = RuntimeEnvironment.getApplication().getSharedPreferences("EvaluationCount", 0);
        // Starting from 6, the next start stores 7 with no dialog and the one after is the eighth,
        // which asks.
        count.edit().putInt("EvaluationCount", 6).commit();
        Host.start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(7, count.getInt("EvaluationCount", 0));

        PlayerActivity eighth = Host.start().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.until(() -> !dialog.isShowing());
        // The default true means only a stored false passes; likewise -1 below means a missing
        // count can't pass as 0.
        assertFalse(eighth.getSharedPreferences("Avaliar", 0).getBoolean("NotAvaliable", true));
        assertEquals(0, count.getInt("EvaluationCount", -1));
        assertEquals("market://details?id=com.uc.App51", shadowOf(eighth).getNextStartedActivity().getDataString());
    }

    @Test
    public void whatsAppOpensTheAddressElseTheAppElseTheAlternative() throws Exception {
        Host.station(SITE);
        PlayerActivity activity = Host.start().get();
        View whats = activity.findViewById(R.id.fabWhats);
        String alternativa = "https://api.whatsapp.com/send?phone=5511900000000";
        whats.performClick();
        // getNextStartedActivity consumes the intent, so each click is checked on its own intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(alternativa, intent.getDataString());
        assertNull(intent.getPackage());

        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        PackageInfo lite = new PackageInfo();
        lite.packageName = "com.whatsapp.w4b";
        packageManager.installPackage(lite);
        whats.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(alternativa, intent.getDataString());
        assertEquals("com.whatsapp.w4b", intent.getPackage());

        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.whatsapp.w4b";
        app.activityInfo.name = "Conversa";
        Intent address = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/5511900000000"));
        packageManager.addResolveInfoForIntent(address, app);
        whats.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        assertEquals(address.getData(), ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }
}
