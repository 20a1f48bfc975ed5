package com.uc.App51;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Builds the ExoPlayer of the station's audio stream, which starts playing at once, and tells the
 * app its state with the broadcasts that RadioUpdateReceiver handles.
 */
public class RadioPlayer {

    private Context ctx;
    private ExoPlayer player;

    public RadioPlayer(Context ctx) {
        this.ctx = ctx;
    }

    public ExoPlayer prepare(String url) {

        envia("Conectando...");
        player = new ExoPlayer.Builder(ctx).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Buffering counts while the player is to play; an error also leaves the player
                // idle, and onPlayerError tells that one.
                if (state == Player.STATE_BUFFERING && player.getPlayWhenReady()) {
                    envia("Carregando...");
                } else if (state == Player.STATE_ENDED
                        || state == Player.STATE_IDLE && player.getPlayerError() == null) {
                    envia("Parado");
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    envia("Tocando");
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                if (!playWhenReady) {
                    envia("Pausado");
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                envia(error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                        ? "Sem conexão" : "Stream indisponível");
            }
        });
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        player.prepare();
        // true makes the player request audio focus and pause when another app takes it.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);

        return player;
    }

    private void envia(String estado) {
        ctx.sendBroadcast(new Intent(estado));
    }
}
