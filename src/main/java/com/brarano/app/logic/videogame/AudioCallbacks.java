package com.brarano.app.logic.videogame;

/**
 * Callbacks of the voice-message player (LoopSoundPlayer): the screen that listens to playback,
 * and the source that says which voice message plays next.
 */
public class AudioCallbacks {

    private AudioCallbacks() {
    }

    /** Playback state for a screen; each callback may be left out. */
    public interface AudioStatusListener {
        default void onPlayStart(String id) {
        }

        default void onPlayEnded() {
        }

        default void onStatusCallback(int status, String id) {
        }
    }

    /** Source of the voice messages the player plays in a row. */
    public interface AudioGetter {
        void LogicAudioGetter_audioPlayStoped();

        /** The id of the voice message after id, or null at the end. */
        String LogicAudioGetter_getNextAudioId(String id);

        void LogicAudioGetter_setAudioMsgReaded(String id);
    }

    public static void addListener(AudioStatusListener listener) {
        LoopSoundPlayer.getInstance().setStatusListener(listener);
    }

    public static void removeListener() {
        LoopSoundPlayer.getInstance().setStatusListener(null);
    }
}
