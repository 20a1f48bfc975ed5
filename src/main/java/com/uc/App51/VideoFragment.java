/*
 * Plays the radio's video stream through a VideoPlayer and moves its view in and out of a
 * full-screen dialog as the device rotates. onCreateView reads the Radio from the arguments and
 * lets the sensor set the orientation. onViewCreated builds a player only when the video URL is
 * not empty. The fullScreen flag, saved across recreation, records whether the dialog or
 * main_media_frame holds the PlayerView. It broadcasts "Update_Player_Audio" with false on start
 * and true on destroy, sends "play" when its view goes, and listens for "MUTE" once resumed.
 */
package com.uc.App51;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

public class VideoFragment extends Fragment{

    private Radio radio;
    private View view;
    private PlayerView playerView;
    private Bundle bundle;
    /**
     * Static, so the last prepared player can be reached through the class from anywhere.
     */
    public static ExoPlayer player;
    private Dialog mFullScreenDialog;

    private boolean fullScreen = false;

    private VideoPlayer vPlayer;

    private RadioUpdateReceiver rReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bundle = this.getArguments();
        // FULL_SENSOR lets rotation produce the landscape and portrait changes that switch full
        // screen on and off.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        radio = (Radio) bundle.getSerializable("Radio");
        view = inflater.inflate(R.layout.video_fragment, container, false);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        if ( savedInstanceState != null ) {
            // This restores the mode after recreation, so the next orientation change is compared
            // with the mode that is actually shown.
            fullScreen = savedInstanceState.getBoolean("fullScreen");
        }

        playerView = view.findViewById(R.id.exoplayerV);

        // A view created again, back from the back stack, releases the player of the last one.
        if (vPlayer != null) vPlayer.exit();
        vPlayer = new VideoPlayer();

        // With an empty URL no player is built and the view stays blank; a later exit then does
        // nothing.
        if(!radio.getUrlStreamVideo().isEmpty()) {
            player = vPlayer.prepare(getContext(), radio.getUrlStreamVideo());
            playerView.setPlayer(player);
            playerView.setKeepScreenOn(true);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    private void openFullScreen() {

        mFullScreenDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

            // Back inside the dialog first asks for portrait, and then the default handling closes
            // the dialog.
            public void onBackPressed() {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onBackPressed();
            }
        };
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        // A view that has a parent can't be added to another one, so it is detached just above;
        // MATCH_PARENT makes it fill the dialog.
        mFullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreen = true;
        // FILL stretches the video to the screen and ignores its aspect ratio; closing the dialog
        // sets FIT again.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        mFullScreenDialog.show();
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Undoes openFullScreen: the view returns to main_media_frame, the dialog is dismissed, and
     * the system bars come back.
     */
    private void closeFullscreenDialog() {

        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) view.findViewById(R.id.main_media_frame)).addView(playerView);
        fullScreen = false;
        mFullScreenDialog.dismiss();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // VISIBLE clears the immersive flags set when the dialog opened.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        outState.putBoolean("fullScreen", fullScreen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        // Only landscape and portrait are acted on, each when it changes the mode. Any other
        // orientation value, or a change within the mode, leaves the current mode unchanged.
        if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !fullScreen ) {

            openFullScreen();
        }

        if ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && fullScreen ) {

            closeFullscreenDialog();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The view's teardown sends "play" and drops the "MUTE" listener.
        getActivity().sendBroadcast(new Intent("play"));
        getActivity().unregisterReceiver(rReceiver);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        getActivity().sendBroadcast(new Intent("Update_Player_Audio").putExtra("status", false));
        super.onStart();
    }

    @Override
    public void onResume() {
        // The receiver is created once and reused on each later resume.
        if (rReceiver == null)
            rReceiver = new RadioUpdateReceiver();
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getActivity().registerReceiver(rReceiver,
                    new IntentFilter("MUTE"),
                    Context.RECEIVER_EXPORTED);
        super.onResume();
    }

    @Override
    public void onDestroy() {

        // The player is detached from the view before exit releases it.
        playerView.setPlayer(null);
        playerView = null;
        getActivity().sendBroadcast(new Intent("Update_Player_Audio").putExtra("status", true));

        vPlayer.exit();
        vPlayer = null;

        super.onDestroy();

    }

}
