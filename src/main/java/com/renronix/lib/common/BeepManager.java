/*
 * Gives scan feedback by playing a short beep on the music stream and vibrating once. The tone
 * generator is created lazily on the first play and kept for later plays until close releases it;
 * both methods are synchronized, so a release cannot run in the middle of a play.
 */
package com.renronix.lib.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 扫码成功的提示音和振动
 */
public class BeepManager {

    private static final int BEEP_MILLIS = 150;
    private static final long VIBRATE_MILLIS = 200L;
    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
        // 音量键调节媒体音量
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 播放提示音并振动；close后再次调用会重新创建发声器
     */
    public synchronized void playBeepSoundAndVibrate() {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        // startTone returns at once and the tone stops by itself after BEEP_MILLIS, so the caller
        // is not held for the beep.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MILLIS);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A null vibrator service is skipped, and the beep still plays alone.
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    /**
     * 释放发声器
     */
    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
