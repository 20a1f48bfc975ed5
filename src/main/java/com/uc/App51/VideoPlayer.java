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
        MediaItem mediaItem = MediaItem.fromUri(uri);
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
     * Valid once per prepare, because player is null afterwards.
     */
    public void exit() {

        player.stop();
        player.release();
        player = null;
    }


}
