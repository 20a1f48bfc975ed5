/*
 * Checks the audio player against the app's controls. The play/pause button must follow playback
 * both ways, and Update_Player_Audio must hold off and resume the audio. The exit menu must
 * release the player and stop RadioService. A station that can't be reached must leave the button
 * on play and the status lines empty.
 */
package com.uc.App51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import androidx.media3.common.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void playPauseButtonFollowsThePlayer() throws Exception {
        Host.station(PlayerActivityTest.SITE);
        PlayerActivity activity = Host.start().get();
        Player player = Host.audio(activity);
        ImageView button = activity.findViewById(R.id.btnPlayPause);
        // The pause image while playing and the play image after the click are both waited for,
        // since each depends on broadcasts from the player.
        Host.until(() -> player.isPlaying() && Host.shows(button, R.mipmap.pause));
        button.performClick();
        Host.until(() -> !player.getPlayWhenReady() && Host.shows(button, R.mipmap.play));
    }

    @Test
    public void updatePlayerAudioHoldsOffAndResumesTheAudio() throws Exception {
        Host.station(PlayerActivityTest.SITE);
        // Runs a pause and resume cycle first, so the checks happen on an activity that has been
        // through onPause and onResume again.
        PlayerActivity activity = Host.start().pause().resume().get();
        Player player = Host.audio(activity);
        Host.until(player::isPlaying);
        activity.sendBroadcast(new Intent("Update_Player_Audio").putExtra("status", false));
        Host.until(() -> !player.getPlayWhenReady());
        activity.sendBroadcast(new Intent("Update_Player_Audio").putExtra("status", true));
        Host.until(player::isPlaying);
    }

    @Test
    public void exitReleasesThePlayerAndStopsTheService() throws Exception {
        Host.station(PlayerActivityTest.SITE);
        PlayerActivity activity = Host.start().get();
        Player player = Host.audio(activity);
        shadowOf(activity).clickMenuItem(R.id.menu_btn_sair);
        // The release is already done when the click returns.
        assertTrue(((androidx.media3.exoplayer.ExoPlayer) player).isReleased());
        assertEquals(activity.getString(R.string.msg_saida),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Runs 3 seconds of the main looper's clock; the finish and the service stop are checked
        // only after that.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(Host.service.get()).isForegroundStopped());
        // The stop request must name RadioService.
        assertEquals(RadioService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void stationDownLeavesTheLinesAndShowsPlay() throws Exception {
        Host.station(PlayerActivityTest.SITE);
        // Stopped at once with a delay of 0, and the field cleared so the next Host.station call
        // starts a new server.
        Host.station.stop(0);
        Host.station = null;
        PlayerActivity activity = Host.start().get();
        Host.until(() -> Host.audio(activity).getPlayerError() != null);
        Application app = activity.getApplication();
        // RadioPlayer sends Sem conexão only for ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, so this
        // wait also shows the player reported that code.
        Host.until(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> intent.getAction().equals("Sem conexão")));
        assertTrue(Host.shows(activity.findViewById(R.id.btnPlayPause), R.mipmap.play));
        // With the station down, nothing fills the two status lines.
        assertEquals("", Host.text(activity, R.id.textostatus1));
        assertEquals("", Host.text(activity, R.id.textostatus2));
    }
}
