package com.vellator.lovehealth.healthConsult.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放聊天中的语音消息；同时只放一条
 */
public class MediaManager {

    /**
     * One shared player for the whole app, so starting a sound stops whichever one is playing.
     */
    private static MediaPlayer mMediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            // reset returns the reused player to idle so setDataSource can be called again.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare blocks the calling thread until the file is ready. Failures are only
            // printed, and the completion listener is not called.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Cleared after release so the next playSound creates a fresh player instead of using
            // a released one.
            mMediaPlayer = null;
        }
    }
}
