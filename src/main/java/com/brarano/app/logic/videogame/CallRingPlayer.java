/*
 * Plays the call ring as one looping MediaPlayer from a raw sound, with ringtone audio usage for
 * incoming calls and call-signalling usage for outgoing ones; incoming recharge calls also vibrate
 * in a loop. Each play stops the previous ring first, so at most one player is held, and stop
 * releases it and ends the vibration.
 */
package com.brarano.app.logic.videogame;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.halolo.me.R;
import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;

/**
 * The ring of calls: the incoming ring (looping, with vibration) and the outgoing ring back
 * tone, both from res/raw/call_ring; stop ends whichever plays.
 */
public class CallRingPlayer {

    /**
     * Vibration pattern: no delay, 800 ms on, 1200 ms off; repeat index 0 loops it until
     * cancelled.
     */
    private static final long[] VIBRATE = {0, 800, 1200};

    private static final CallRingPlayer instance = new CallRingPlayer();

    private MediaPlayer player;
    private boolean vibrating;

    public static CallRingPlayer getInstance() {
        return instance;
    }

    private CallRingPlayer() {
    }

    /** Rings for an incoming call; a recharge call also vibrates. */
    public synchronized void playIncoming(boolean recharge) {
        start(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
        if (recharge) {
            Vibrator v = vibrator();
            if (v != null) {
                v.vibrate(VIBRATE, 0);
                vibrating = true;
            }
        }
    }

    /** Ring back tone while my call waits for an answer. */
    public synchronized void playOutgoing() {
        start(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING);
    }

    public synchronized void stop() {
        if (player != null) {
            // stop can throw IllegalStateException in some player states; catching it lets release
            // still run.
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            player.release();
            player = null;
        }
        if (vibrating) {
            Vibrator v = vibrator();
            if (v != null) {
                v.cancel();
            }
            vibrating = false;
        }
    }

    private void start(int usage) {
        // Ends any current ring first, so a replaced MediaPlayer is released rather than leaked.
        stop();
        Context ctx = MeowApp.getAppContext();
        if (ctx == null) {
            return;
        }
        try {
            MediaPlayer mp = MediaPlayer.create(ctx, R.raw.call_ring,
                    new AudioAttributes.Builder().setUsage(usage).build(), 0);
            // create returns null when the sound can't be prepared, and the ring then stays
            // silent.
            if (mp == null) {
                return;
            }
            mp.setLooping(true);
            mp.start();
            player = mp;
        } catch (Exception e) {
            Logger.error("call ring", e);
        }
    }

    /**
     * Null when the app context is not set yet; callers then skip vibration.
     */
    private Vibrator vibrator() {
        Context ctx = MeowApp.getAppContext();
        return ctx == null ? null : (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
