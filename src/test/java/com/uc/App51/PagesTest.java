/*
 * Drives PlayerActivity's pages through the bottom bar, the drawer, the chat button and
 * broadcasts. It checks which fragment the nav host shows, which address each WebView loads, and
 * how the video page takes over from the audio and goes fullscreen. It also checks which Intent
 * each drawer item starts. Every test first writes PlayerActivityTest.SITE as the station schedule
 * and then starts the activity through Host.
 */
package com.uc.App51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * The nav host's primary navigation fragment is the page on show.
     */
    static Fragment page(PlayerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Waits, up to Host.until's 20 seconds, for a WebFragment with a view whose last loaded URL is
     * the given address.
     */
    static void shows(PlayerActivity activity, String address) throws Exception {
        Host.until(() -> page(activity) instanceof WebFragment && page(activity).getView() != null
                && address.equals(shadowOf((WebView) page(activity).getView()).getLastLoadedUrl()));
    }

    @Test
    public void tabsAndChatShowTheirPages() throws Exception {
        Host.station(PlayerActivityTest.SITE);
        PlayerActivity activity = Host.start().get();
        // The radio page is the start destination, so it shows before any tab is picked.
        assertTrue(page(activity) instanceof RadioFragment);
        BottomNavigationView bar = activity.findViewById(R.id.nav_view);
        bar.setSelectedItemId(R.id.navigation_pedir_musica);
        // The song request tab falls into WebFragment's last branch, which loads urlPedirMusica.
        shows(activity, "https://radio.example.com/pedidos");
        bar.setSelectedItemId(R.id.navigation_noticias);
        // The news tab loads the same address as the drawer's site item.
        shows(activity, "https://radio.example.com");
        activity.abrirChat(null);
        shows(activity, "https://radio.example.com/chat");
        // RadioUpdateReceiver turns this action into navigateToMusicFragment, which must bring
        // back the radio page.
        activity.sendBroadcast(new Intent("Exit_To_Music_Fragment"));
        Host.until(() -> page(activity) instanceof RadioFragment);
    }

    @Test
    public void videoPageHoldsTheAudioAndGoesFullscreenInLandscape() throws Exception {
        Host.station(PlayerActivityTest.SITE);
        ActivityController<PlayerActivity> controller = Host.start();
        PlayerActivity activity = controller.get();
        Player audio = Host.audio(activity);
        BottomNavigationView bar = activity.findViewById(R.id.nav_view);
        bar.setSelectedItemId(R.id.navigation_video);
        // Opening the video page must hold off the audio, so the test waits for the audio player's
        // playWhenReady to turn false.
        Host.until(() -> page(activity) instanceof VideoFragment && !audio.getPlayWhenReady());
        assertEquals("http://localhost:8351/video/index.m3u8",
                VideoFragment.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Handled by the receiver's MUTE case, which sets the static video player's volume to 0.
        activity.sendBroadcast(new Intent("MUTE"));
        Host.until(() -> VideoFragment.player.getVolume() == 0f);

        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        // Width and orientation change in two separate configuration changes; the second one, to
        // landscape, is what must open the fullscreen dialog.
        configuration.screenWidthDp++;
        controller.configurationChange(configuration);
        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(configuration);
        Dialog fullScreen = ShadowDialog.getLatestDialog();
        assertTrue(fullScreen.isShowing());
        assertNotNull(fullScreen.findViewById(R.id.exoplayerV));
        // Leaving fullscreen with back must request portrait again.
        fullScreen.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(configuration);
        // Back in portrait, the player view must hang from the page's own view again, not from the
        // dialog.
        assertSame(page(activity).getView(), activity.findViewById(R.id.exoplayerV).getParent());
        // Kept in a local so its release can still be checked after the page changes.
        ExoPlayer video = VideoFragment.player;
        activity.abrirChat(null);
        shows(activity, "https://radio.example.com/chat");
        activity.onBackPressed();
        // Going back from the chat returns to the video page, and by then the player that was on
        // show before the chat must be released.
        Host.until(() -> page(activity) instanceof VideoFragment && video.isReleased());
        new VideoPlayer().exit();

        bar.setSelectedItemId(R.id.navigation_radio);
        // Going back to the radio tab must let the audio play again.
        Host.until(audio::isPlaying);
    }

    @Test
    public void drawerItemsStartTheirIntents() throws Exception {
        Host.station(PlayerActivityTest.SITE);
        PlayerActivity activity = Host.start().get();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navView)).getMenu();
        // Each row holds the item id, the expected action and the expected data string. The tel:
        // and mailto: data come out percent-encoded by Uri.fromParts, and the map query by
        // Uri.encode.
        Object[][] items = {
                {R.id.nav_item_site, Intent.ACTION_VIEW, "https://radio.example.com"},
                {R.id.nav_item_face, Intent.ACTION_VIEW, "https://facebook.com/radio.example"},
                {R.id.nav_item_twitter, Intent.ACTION_VIEW, "https://twitter.com/radio_example"},
                {R.id.nav_item_insta, Intent.ACTION_VIEW, "https://instagram.com/radio.example"},
                {R.id.nav_item_tel, Intent.ACTION_DIAL, "tel:%2B551130000000"},
                {R.id.nav_item_mail, Intent.ACTION_SENDTO, "mailto:contato%40radio.example.com"},
                {R.id.nav_item_maps, Intent.ACTION_VIEW, "geo:0,0?q=Pra%C3%A7a%20da%20S%C3%A9%2C%20S%C3%A3o%20Paulo"}};
        for (Object[] item : items) {
            drawer.performIdentifierAction((int) item[0], 0);
            // getNextStartedActivity hands out the intents in order, so each round checks the one
            // its item just started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(item[1], intent.getAction());
            assertEquals(item[2], intent.getDataString());
        }
        drawer.performIdentifierAction(R.id.nav_item_sobre_app, 0);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(SobreActivity.class.getName(), about.getComponent().getClassName());

        // Built with the about Intent itself, so SobreActivity gets the Radio extra it was sent.
        SobreActivity sobre = Robolectric.buildActivity(SobreActivity.class, about).setup().get();
        // Polled instead of read at once; the rest of the screen is checked only after the e-mail
        // text shows.
        Host.until(() -> "dev@app51.example.com".equals(Host.text(sobre, R.id.tvEmailDev)));
        assertEquals("https://app51.example.com", Host.text(sobre, R.id.tvSiteDev));
        assertEquals("Versão 1.0", Host.text(sobre, R.id.tvVersion));
        assertNotNull(((ImageView) sobre.findViewById(R.id.ivLogoDev)).getDrawable());
        sobre.enviarEmail(null);
        // The started Intent wraps the mailto Intent in EXTRA_INTENT, so the address is read from
        // the inner one.
        Intent email = shadowOf(sobre).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:dev%40app51.example.com", email.getDataString());
        sobre.irSite(null);
        assertEquals("https://app51.example.com", shadowOf(sobre).getNextStartedActivity().getDataString());
        sobre.voltar(null);
        assertTrue(sobre.isFinishing());
    }
}
