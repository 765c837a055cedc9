package com.prirevex.naturesmp3;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Process-wide singleton around one looping MediaPlayer for the cricket sound. isPlaying turns
 * true once start() has started playback.
 */
public class Cricket {
    private static Cricket instance;
    private MediaPlayer mediaPlayer;
    private boolean isPlaying = false;
    private Context mContext;

    private Cricket(Context context) {
        mContext = context;
    }

    /**
     * The first caller's context is kept for the life of the process and later contexts are
     * ignored, so pass an application context.
     */
    public synchronized static Cricket get(Context context) {
        if (instance == null) {
            instance = new Cricket(context);
        }
        return instance;
    }

    public void start() {
        try {
            if (mediaPlayer != null) {
                // Any earlier player is released before the field is overwritten by a fresh one.
                mediaPlayer.release();
            }
            // create() returns a prepared player, so playback starts here.
            mediaPlayer = MediaPlayer.create(mContext, R.raw.cricket_sound);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            isPlaying = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (mediaPlayer != null)
                mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when stop() threw, so isPlaying() reports false after any stop call.
        isPlaying = false;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void release(){
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;
    }
}
