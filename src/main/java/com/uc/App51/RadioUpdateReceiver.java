/*
 * Turns broadcast actions into calls on PlayerActivity. Starting and playing states call the
 * button update with true; stopped, paused and failed states call it with false. Three more
 * actions resume or hold off the audio, return to the radio page, or mute the video player.
 */
package com.uc.App51;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the player's state broadcasts for PlayerActivity, and "MUTE" for VideoFragment, which
 * registers an instance with no activity.
 */
public class RadioUpdateReceiver extends BroadcastReceiver {

    /**
     * Null when built with the no-argument constructor, so that instance must receive only MUTE or
     * actions it ignores.
     */
    private PlayerActivity activity;

    public RadioUpdateReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    public RadioUpdateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "Conectando...":
            case "Carregando...":
            case "Tocando":
            case "conectado":
            case "play":
                activity.atualizaBtn(true);
                break;
            case "Parado":
            case "Pausado":
            case "Sem conexão":
            case "Stream indisponível":
                activity.atualizaBtn(false);
                break;
            case "Update_Player_Audio":
                // A missing status extra counts as true.
                activity.player(intent.getBooleanExtra("status", true));
                break;
            case "Exit_To_Music_Fragment":
                activity.navigateToMusicFragment();
                break;
            case "MUTE":
                // The static player is null when no video page has built one.
                if (VideoFragment.player != null) {
                    VideoFragment.player.setVolume(0f);
                }
                break;
            default:
                break;
        }
    }
}
