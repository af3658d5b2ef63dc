/*
 * Wraps a VideoView with a start/pause button and a full-screen button, tracking playback in
 * currentState plus a prepared flag. Player callbacks and taps change the state only through
 * setState, which also relabels the button, so the label follows the state. Call setVideoPath
 * before the first tap; onDestroy frees the player, after which setVideoPath is needed again
 * before playing.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.wondertek.cj_yun.R;

/**
 * A video player: the video, a start/pause button in the middle and a top bar with a
 * full-screen button.
 */
public class DetailIjkVideoView extends FrameLayout {
    /** Nothing started yet, or stopped by onDestroy */
    public static final int STATE_NORMAL = 0;
    /** Started, waiting for the video to be prepared */
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_PLAYING = 3;
    /** Playing, waiting for more data */
    public static final int STATE_BUFFERING = 4;
    public static final int STATE_COMPLETE = 5;
    public static final int STATE_ERROR = 6;

    private final VideoView videoView;
    private final TextView startButton;
    /**
     * Kept so an error retry and full screen can reopen the same source.
     */
    private String videoPath;
    /**
     * True once the player reported prepared for the current source; cleared wherever the source
     * is reopened or freed, since a tap uses it to choose STATE_PLAYING or STATE_PREPARING.
     */
    private boolean prepared;
    private int currentState = STATE_NORMAL;

    public DetailIjkVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.views_detail_video, this);
        setBackgroundResource(R.color.views_video_bg);
        videoView = findViewById(R.id.views_video_surface);
        startButton = findViewById(R.id.views_video_start);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleStartBtnClick();
            }
        });
        findViewById(R.id.views_video_full_screen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openFullScreen();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // VideoView starts by itself once prepared if start was asked for.
                if (currentState == STATE_PREPARING) {
                    // Only a start still waiting moves on; a pause tapped during preparation
                    // leaves the state at STATE_PAUSE.
                    setState(STATE_PLAYING);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // prepared stays true, so the next tap calls start again and goes straight to
                // STATE_PLAYING.
                setState(STATE_COMPLETE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                // Handled here: the start button shows, and no dialog.
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering is tracked only from STATE_PLAYING, so buffering info during a pause
                // or preparation leaves the state alone; returning false reports the info as not
                // handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && currentState == STATE_PLAYING) {
                    setState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && currentState == STATE_BUFFERING) {
                    setState(STATE_PLAYING);
                }
                return false;
            }
        });
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public int getFullScreenBtnId() {
        return R.id.views_video_full_screen;
    }

    public int getTopLayoutId() {
        return R.id.views_video_top;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        // The new source is only opened, not started; the reset makes the first tap go to
        // STATE_PREPARING.
        prepared = false;
        videoView.setVideoPath(path);
        setState(STATE_NORMAL);
    }

    /**
     * What a tap on the start button does: pauses while playing, otherwise plays. After an error
     * the video is opened again.
     */
    public void handleStartBtnClick() {
        // A tap during buffering also pauses, since both states show the pause label.
        if (currentState == STATE_PLAYING || currentState == STATE_BUFFERING) {
            pause();
            return;
        }
        if (currentState == STATE_ERROR) {
            // After an error the source is opened again, and with prepared cleared the state below
            // becomes STATE_PREPARING until onPrepared.
            prepared = false;
            videoView.setVideoPath(videoPath);
        }
        videoView.start();
        // Example: the first tap after setVideoPath gives STATE_PREPARING; a tap after a pause
        // gives STATE_PLAYING at once.
        setState(prepared ? STATE_PLAYING : STATE_PREPARING);
    }

    public boolean isPlaying() {
        // Asks the player rather than currentState, so it is false while the state is
        // STATE_PREPARING.
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
        setState(STATE_PAUSE);
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Stops the video and frees the player; with removeFromParent the view also leaves its
     * parent.
     */
    public void onDestroy(boolean removeFromParent) {
        videoView.stopPlayback();
        prepared = false;
        setState(STATE_NORMAL);
        if (removeFromParent && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void openFullScreen() {
        // Pausing first stops the inline video playing behind the new activity; only the path and
        // an empty title are passed on, not the position.
        if (currentState == STATE_PLAYING || currentState == STATE_BUFFERING) {
            pause();
        }
        Intent intent = new Intent(getContext(), LiveVideoPalyActivity.class);
        intent.putExtra("url", videoPath);
        intent.putExtra("title", "");
        getContext().startActivity(intent);
    }

    private void setState(int state) {
        currentState = state;
        boolean playing = state == STATE_PLAYING || state == STATE_BUFFERING;
        startButton.setText(playing ? R.string.views_video_pause : R.string.views_video_play);
    }
}
