/*
 * Plays one audio clip at a time through a single shared instance, and sends all MediaPlayer work
 * and all listener notices through two Handlers bound to the main looper. Public calls such as
 * play and stop post numbered messages to AudioPlayHandler. AudioPlayHandler owns the MediaPlayer
 * and posts status codes to CallbackHandler when a clip starts, finishes, stops or fails.
 * CallbackHandler updates the singleton's currentId and autoNext and calls the registered
 * AudioStatusListener and AudioGetter. When a clip ends, it asks the getter for the next id and,
 * if one is returned, posts a new start message, so clips play back to back as a playlist.
 */
package com.brarano.app.logic.videogame;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.log.Logger;
import com.brarano.app.logic.AppContext;
import com.brarano.app.logic.AudioPathResolver;

/**
 * The instance is registered as the completion and error listener on each MediaPlayer built for
 * one-shot playback, so player events come back here and are turned into handler messages.
 */
class LoopSoundPlayer
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Created eagerly; CallbackHandler reads and writes this instance's private fields through
     * this static reference, so every callback lands on this one object.
     */
    private static LoopSoundPlayer instance = new LoopSoundPlayer();

    /**
     * Set only by CallbackHandler from a start callback while autoNext is true, and cleared to
     * null on stop, on completion and when the playlist ends; play() itself does not set it.
     */
    private String currentId;// 当前播放的音频Id
    /**
     * When null, a finished clip ends playback instead of asking for a next id.
     */
    private AudioCallbacks.AudioGetter audioGetter = null;
    private AudioCallbacks.AudioStatusListener statusListener = null;
    /**
     * Created with the instance; getPlayHandler recreates it if it is ever null.
     */
    private AudioPlayHandler playHandler = new AudioPlayHandler();
    private CallbackHandler callbackHandler = new CallbackHandler();

    /**
     * True after play() and whenever the getter supplies a next id; false after stop() or when no
     * next id is returned. CallbackHandler ignores start callbacks while it is false.
     */
    private boolean autoNext = false;// 自动下一首

    private LoopSoundPlayer() {
    }

    /**
     * Lazily recreates the callback handler so sendCallback always has a target.
     */
    private CallbackHandler getCallbackHandler() {
        if (callbackHandler == null) {
            callbackHandler = new CallbackHandler();
        }
        return callbackHandler;
    }

    public static LoopSoundPlayer getInstance() {
        return instance;
    }

    /**
     * Posts MSG_PLAY_OVER instead of releasing the player here, so release and the follow-up
     * callbacks run in order with the other queued player messages.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // send played complete msg

        getPlayHandler().sendEmptyMessage(2);// AudioPlayHandler.MSG_PLAY_OVER
    }

    AudioPlayHandler getPlayHandler() {
        if (playHandler == null) {
            playHandler = new AudioPlayHandler();
        }
        return playHandler;
    }

    /**
     * 获取当前播放的ID
     *
     * @return
     */
    public String getCurrentId() {
        return currentId;
    }

    /**
     * 返回自动播放模式
     */
    public boolean isAutoPlaying() {
        return autoNext;
    }

    /**
     * STOP is posted first, then pending START and OVER messages are removed, so a queued start
     * cannot begin after the stop and a queued completion cannot trigger a next-track lookup.
     */
    public void stop() {
        // send stop msg.
        if (playHandler != null) {
            playHandler.sendEmptyMessage(3);// MSG_PLAY_STOP
            playHandler.removeMessages(1);// MSG_PLAY_START
            playHandler.removeMessages(2);// MSG_PLAY_OVER
        }
        // Clearing autoNext here makes CallbackHandler drop any start callback that is still
        // queued.
        autoNext = false;
    }

    /**
     * 播放状态和播放错误监听器
     *
     * @param listener 回调监听器
     */
    public void setStatusListener(AudioCallbacks.AudioStatusListener listener) {
        statusListener = listener;
    }

    /**
     * 连续播放获取下一首音频信息
     *
     * @param getter 回调 getter
     */
    public void setAudioGetter(AudioCallbacks.AudioGetter getter) {
        audioGetter = getter;
    }

    public AudioCallbacks.AudioGetter getAudioGetter() {
        return audioGetter;
    }

    // 播放音频.
    private boolean startPlay(String path, boolean isLoop) {
        // A null or empty path returns false and posts nothing.
        if (path == null || path.length() == 0) {
            return false;
        }
        Logger.debug("LoopSoundPlayer play. id=" + path + ", isLoop=" + isLoop);
        // Stopping first queues a release ahead of the new START message, so the old player is
        // gone before the new one is built.
        stop();
        // The getter is told about this id before playback is queued.
        if (audioGetter != null) {
            audioGetter.LogicAudioGetter_setAudioMsgReaded(path);
        }

        Message msg = getPlayHandler().obtainMessage();
        Bundle bundle = new Bundle();

        msg.what = AudioPlayHandler.MSG_PLAY_START;

        // The handler treats only arg1 == 1 as looped playback, so 0 means play once.
        msg.arg1 = isLoop ? 1 : 0;

        // Set after stop() has cleared it; play() passes false, so autoNext becomes true and the
        // clip's completion can pull the next id.
        autoNext = !isLoop;
        msg.setData(bundle);

        // The path travels in the bundle under the same key both handlers read back.
        bundle.putString("", path);

        getPlayHandler().sendMessage(msg);

        return true;
    }

    /**
     * 播放音频
     *
     * @param path 音频ID
     */
    public boolean play(String path) {// stop old play, start new play.
        // Always one-shot playback, so a completion listener is attached and the getter can chain
        // the next clip.
        return startPlay(path, false);
    }


    /**
     * Returning false lets MediaPlayer go on to call onCompletion after an error, so failures also
     * post MSG_PLAY_OVER and advance the playlist.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Owns at most one MediaPlayer and the id it plays. Codes 1 to 4, 6 and 7 drive it, and
     * sendCallback reuses codes 1 to 3 plus 5 (next-track lookup) toward CallbackHandler.
     */
    static class AudioPlayHandler extends Handler {

        // audio message id
        final static int MSG_PLAY_START = 1;
        final static int MSG_PLAY_OVER = 2;
        final static int MSG_PLAY_STOP = 3;
        final static int MSG_PLAY_EXIT = 4;
        final static int MSG_PLAY_PAUSE = 6;
        final static int MSG_PLAY_RESUME = 7;

        // players
        private MediaPlayer mediaPlayer = null;
        /**
         * The id of the last START; sendCallback attaches this value, not its argument, to every
         * callback bundle.
         */
        private String currentAudioId = null;
        /**
         * Set only by a successful pause; resume acts only while it is true.
         */
        private boolean paused = false;

        // handler.
        public AudioPlayHandler() {
            super(Looper.getMainLooper());// main thread handler.
        }

        /**
         * Stops a playing player, then resets and releases it and drops the reference; any
         * exception is logged rather than thrown to the handler.
         */
        private void releasePlayer() {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.release();

                    mediaPlayer = null;

                } catch (Exception ex) {
                    Logger.error("SoundPlayer releasePlayer: ", ex);
                }
            }
        }

        // is playing ?
        public boolean isPlaying() {
            // False when no player exists, so checks before a player is built are safe.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        // api
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_START: {
                    Logger.debug("AudioPlayHandler MSG_PLAY_START. ");
                    // A start that arrives while a player is actively playing is dropped, not
                    // deferred; play() avoids this by queuing STOP ahead of START.
                    if (isPlaying()) {
                        return;
                    }

                    // Next-track messages from CallbackHandler never set arg1, so they read as 0
                    // and play once.
                    boolean loop = msg.arg1 == 1;

                    Bundle bd = msg.getData();
                    currentAudioId = bd.getString("");
                    // The start callback is queued before the player is built, so listeners hear
                    // of the start even if the data source then fails.
                    sendCallback(1, currentAudioId);
                    // Releases any earlier player so only one instance exists at a time.
                    releasePlayer();

                    mediaPlayer = new MediaPlayer();

                    // set resource
                    if (loop) {
                        // loop playback reads a raw resource id.
                        try {
                            // Loop playback parses the id as an integer raw resource id; a
                            // non-numeric id throws, is logged below, and returns without posting
                            // OVER.
                            AssetFileDescriptor afd = AppContext.getContext().getResources()
                                    .openRawResourceFd(Integer.parseInt(currentAudioId));
                            if (afd == null) {
                                return;
                            }
                            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                                    afd.getStartOffset(), afd.getLength());
                            // The descriptor is closed only after setDataSource has taken it, and
                            // preparation here is synchronous.
                            afd.close();
                            mediaPlayer.prepare();

                        } catch (Exception e) {
                            Logger.error("MSG_PLAY_START LOOP play ERR ", e);
                            return;
                        }

                    } else {
                        // play from a resolved path, or use the id itself as the path.
                        paused = false;
                        // In this branch loop is false, so looping is off and the singleton
                        // becomes the completion listener.
                        mediaPlayer.setLooping(loop);
                        mediaPlayer.setOnCompletionListener(loop ? null : getInstance());
                        mediaPlayer.setOnErrorListener(getInstance());

                        try {
                            // If the resolver accepts the id under type 1, the resolved path is
                            // used; otherwise the id itself is passed to setDataSource as a path.
                            if (AudioPathResolver.canResolve(1, currentAudioId)) {
                                mediaPlayer.setDataSource(AudioPathResolver.resolve(1, currentAudioId));
                            } else {
                                mediaPlayer.setDataSource(currentAudioId);
                            }
                            // Playback starts only once asynchronous preparation finishes; if
                            // start throws, OVER is posted so callbacks and the next-track lookup
                            // still run.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                @Override
                                public void onPrepared(MediaPlayer obj) {
                                    MediaPlayer player = obj;
                                    if (player != null) {
                                        try {
                                            player.start();
                                        } catch (Exception ex) {
                                            Logger.error("MSG_PLAY_START audio prepareAsync ex ", ex);
                                            getInstance().getPlayHandler().sendEmptyMessage(MSG_PLAY_OVER);
                                        }
                                    }
                                }
                            });
                            // prepareAsync returns at once, so the main looper is not blocked
                            // while the source loads.
                            mediaPlayer.prepareAsync();

                        } catch (Exception ex) {
                            Logger.error("MSG_PLAY_START audio ex ", ex);
                            // A failed setDataSource or prepareAsync is treated as a finished
                            // clip, so the playlist moves on instead of stalling.
                            getInstance().getPlayHandler().sendEmptyMessage(MSG_PLAY_OVER);
                            return;
                        }
                    }

                    Logger.debug("AudioPlayHandler MSG_PLAY_START. start over.");

                }
                break;

                case MSG_PLAY_OVER: {
                    Logger.debug("AudioPlayHandler MSG_PLAY_OVER. ");
                    // The finish notice (2) is queued before the next-track request (5), so the
                    // listener's status callback runs before the getter picks the next id.
                    sendCallback(2, currentAudioId);
                    releasePlayer();
                    paused = false;
                    // send msg to playlist. if not over. replay now.
                    sendCallback(5, currentAudioId);

                    Logger.debug("AudioPlayHandler MSG_PLAY_OVER.  over");
                }
                break;

                case MSG_PLAY_STOP: {
                    Logger.debug("AudioPlayHandler MSG_PLAY_STOP. ");
                    // Callbacks go out only if a player is actually playing; stopping an idle or
                    // paused player notifies nobody, but still releases it.
                    if (isPlaying()) {
                        sendCallback(2, currentAudioId);
                        sendCallback(3, null);
                    }
                    paused = false;
                    releasePlayer();

                    Logger.debug("AudioPlayHandler MSG_PLAY_STOP.  over");
                }
                break;

                case MSG_PLAY_PAUSE: {
                    Logger.debug("AudioPlayHandler MSG_PLAY_PAUSE.");
                    // Pausing applies only to a player that is playing and looping; other players
                    // keep running.
                    if (mediaPlayer != null && isPlaying() && mediaPlayer.isLooping()) {
                        try {
                            mediaPlayer.pause();
                            paused = true;

                        } catch (Exception ex) {
                            Logger.error("MSG_PLAY_PAUSE ", ex);
                        }
                    }
                    Logger.debug("AudioPlayHandler MSG_PLAY_PAUSE. over");
                }
                break;

                case MSG_PLAY_RESUME: {
                    Logger.debug("AudioPlayHandler MSG_PLAY_RESUME.");
                    // Resumes only a player this handler paused itself.
                    if (mediaPlayer != null && paused) {
                        try {
                            mediaPlayer.start();
                            paused = false;

                        } catch (Exception ex) {
                            Logger.error("MSG_PLAY_RESUME ", ex);
                        }
                    }
                    Logger.debug("AudioPlayHandler MSG_PLAY_RESUME. over");
                }
                break;

                // Releases the player without sending any callback.
                case MSG_PLAY_EXIT: {
                    Logger.debug("AudioPlayHandler MSG_PLAY_EXIT.");
                    paused = false;
                    releasePlayer();

                    Logger.debug("AudioPlayHandler MSG_PLAY_EXIT.  over");
                }
                break;
            }
        }

        /**
         * The argument only decides whether a bundle is attached: for example, STOP's code 3 goes
         * with null and carries no data, while codes 1, 2 and 5 carry currentAudioId.
         */
        private void sendCallback(int msgId, String path) {
            // send callback message
            Message msg2 = getInstance().getCallbackHandler().obtainMessage();
            msg2.what = msgId;
            if (path != null) {
                Bundle bundle2 = new Bundle();
                msg2.setData(bundle2);
                bundle2.putString("", currentAudioId);
            }
            getInstance().getCallbackHandler().sendMessage(msg2);
        }
    }

    /**
     * Runs on the main looper, applies status codes to the singleton's fields and forwards them to
     * the listener and getter.
     */
    static class CallbackHandler extends Handler {
        // handler.
        public CallbackHandler() {
            super(Looper.getMainLooper());// main thread handler.
        }

        // api
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AudioPlayHandler.MSG_PLAY_START: {
                    // Start notices are dropped unless autoNext is set, so a start that stop() has
                    // already cancelled does not reach the listener.
                    if (!instance.autoNext) {
                        return;
                    }
                    // get played audio
                    Bundle bd2 = msg.getData();
                    instance.currentId = bd2.getString("");

                    if (instance.statusListener != null) {
                        instance.statusListener.onPlayStart(instance.currentId);
                    }
                }
                break;

                // Clears the current id and tells the getter that playback stopped.
                case AudioPlayHandler.MSG_PLAY_STOP: {
                    instance.currentId = null;
                    if (instance.audioGetter != null) {
                        instance.audioGetter.LogicAudioGetter_audioPlayStoped();
                    }
                }
                break;

                // Clears the current id and reports status 0 with the finished id to the listener.
                case AudioPlayHandler.MSG_PLAY_OVER: {
                    instance.currentId = null;

                    if (instance.statusListener != null) {
                        Bundle bd = msg.getData();
                        instance.statusListener.onStatusCallback(0, bd.getString(""));
                    }
                }
                break;
                // Code 5 follows every finished clip and decides whether playback continues.
                case 5: {
                    if (instance.audioGetter != null) {
                        /**
                         * 播放完毕，获取下一个id. 如果为空，则没有下一个了。stop. 否则，播放此id；
                         */
                        Bundle bd = msg.getData();

                        // The getter receives the finished id and returns the next one, or null to
                        // end.
                        String id = instance.audioGetter.LogicAudioGetter_getNextAudioId(bd.getString(""));
                        // The next START is posted without stop(), relying on OVER having already
                        // released the player; arg1 stays 0, so it plays once.
                        if (id != null) {
                            instance.autoNext = true;// next
                            // auto next.
                            Message nextMsg = getInstance().getPlayHandler().obtainMessage();
                            Bundle bd2 = new Bundle();
                            nextMsg.what = AudioPlayHandler.MSG_PLAY_START;
                            nextMsg.setData(bd2);
                            bd2.putString("", id);
                            getInstance().getPlayHandler().sendMessage(nextMsg);

                        } else {
                            // end loop. do not auto next.
                            instance.autoNext = false;
                            instance.currentId = null;

                            if (instance.audioGetter != null) {
                                instance.audioGetter.LogicAudioGetter_audioPlayStoped();
                            }
                            if (instance.statusListener != null) {
                                instance.statusListener.onPlayEnded();
                            }
                        }
                    } else {
                        // Without a getter there is no next id, so playback simply ends.
                        instance.currentId = null;
                        instance.autoNext = false;
                        if (instance.statusListener != null) {
                            instance.statusListener.onPlayEnded();
                        }
                    }
                }
                break;
            }
        }
    }
}
