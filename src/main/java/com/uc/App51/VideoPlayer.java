package com.uc.App51;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

/**
 * Builds one HLS ExoPlayer per prepare call, which starts playing at once, and exit releases it.
 */
public class VideoPlayer {

    private Context ctx;
    private ExoPlayer player;

    public VideoPlayer() {


    }

    public ExoPlayer prepare(Context ctx, String url) {

        this.ctx = ctx;
        Uri uri = Uri.parse(url);

        DataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        // The live offset goes in the item, because the prebuilt source below bypasses the
        // player's media source factory.
        MediaItem mediaItem = new MediaItem.Builder().setUri(uri).setLiveConfiguration(
                new MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(5000).build()).build();
        // The URL is always treated as HLS, whatever its extension.
        HlsMediaSource videoSource =
                new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);

        ExoPlayer.Builder playerBuilder =
                new ExoPlayer.Builder(ctx)
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(ctx)
                    .setLiveTargetOffsetMs(5000));

        player = playerBuilder.build();
        player.setMediaSource(videoSource);
        // Starts at position 0 of the first window.
        player.seekTo(0, 0);
        player.prepare();
        // true makes the player request audio focus and pause when another app takes it.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);
        player.play();

        return player;

    }

    /**
     * Releases the player of the last prepare; with none, as after an empty URL or a first exit,
     * it does nothing.
     */
    public void exit() {

        if (player == null) return;
        player.stop();
        player.release();
        player = null;
    }


}
