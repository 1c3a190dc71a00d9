/*
 * Runs one Zego live room for a screen: it logs in, shows the camera preview, publishes the
 * session's stream and plays remote streams. Remote streams play either through the Zego room,
 * when externalPlayerActive is true, or through a MediaPlayer2 fed by pendingStreamId. init is the
 * entry point: it adopts or replaces the RoomState and logs in, then onLoginCompletion publishes
 * and plays the streams already in the room. Later stream, publish and play events drive retries
 * and overlay updates, with view work posted through the weakly held Activity. A snapshot loop
 * hands preview frames to face detection and reports the counts to RoomControl. releaseRoom tears
 * everything down and returns every flag to its default.
 */
package com.brarano.app.logic.live.zego;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarano.app.core.MeowApp;
import com.brarano.app.util.DelayHelper;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.Waiting.DelayCallback;
import com.brarano.app.logic.StatsReporter;
import com.brarano.app.logic.liveroom.player.MediaPlayer2;
import com.brarano.app.logic.liveroom.player.PlayerEventListener;
import com.brarano.app.logic.liveroom.player.ZegoMediaPlayer;
import com.brarano.app.logic.room.detection.DetectionCallback;
import com.brarano.app.logic.room.detection.DetectionManager;
import com.brarano.app.logic.room2.RoomControl;
import com.brarano.app.logic.room2.RoomLauncher;
import com.brarano.app.logic.room2.RoomOverlay;
import com.brarano.app.logic.videogame.ZegoApiManager;
import com.brarano.app.log.Logger;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ZegoLiveRoomHandler implements RoomLauncher<RoomState>, IZegoLoginCompletionCallback, IZegoMediaPlayerCallback, IZegoLivePublisherCallback, IZegoRoomCallback, IZegoIMCallback, IZegoLivePlayerCallback, PlayerEventListener {
    /**
     * Held weakly so the handler does not keep a finished Activity alive. Once it is collected,
     * getActivity returns null and every runOnUiThread post is skipped.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Cached views that bindTextureView reattaches to the overlay's side frame and bottom frame.
     * Both are nulled on teardown, so fresh views are created next time.
     */
    private TextureView bigTextureView;
    private RoomControl callback;
    private RoomState session;
    private TextureView smallTextureView;
    /**
     * When true, remote playback uses the side frame and the preview uses the bottom frame; when
     * false the two swap. hide() flips this flag.
     */
    private boolean bigVideoPrimary = true;
    private boolean frontCam = true;
    private boolean cameraEnabled = true;
    /**
     * The last id passed to playStream. It is used to stop playback and to move the Zego play
     * view.
     */
    private String playStreamId = null;
    /**
     * Set once Zego startPlayingStream has been issued, so that later plays only call
     * updatePlayView.
     */
    private boolean playStarted = false;
    /**
     * Each retry counter is capped at 3 by its handler and reset on success or teardown.
     */
    private int loginRetries = 0;
    private int publishRetries = 0;
    private boolean publishSucceeded = false;
    private int playRetries = 0;
    /**
     * Counts consecutive quality updates in which both bitrates are near zero.
     */
    private int lowQualityCount = 0;
    /**
     * Written by setLoading. True routes playback through the Zego room; false routes it through
     * MediaPlayer2.
     */
    private boolean externalPlayerActive = false;
    private boolean previewStarted = false;
    /**
     * Keeps at most one snapshot or face detection in flight. It is set in takeSnapshot and
     * cleared when a result or a refusal comes back.
     */
    private boolean snapshotPending = false;
    /**
     * Time of the last seen face, or of the last counted no-face stretch. Zero means the timer
     * restarts on the next result.
     */
    private long lastFaceTime = 0;
    private int noFaceCount = 0;
    private RoomOverlay helper;
    /**
     * The stream id MediaPlayer2 should play, set by matchesTitle. It is cleared when the player
     * reports that this same stream stopped.
     */
    private String pendingStreamId = null;
    private MediaPlayer2 mediaPlayer = null;
    /**
     * Filled by initLiveRoom. Until then getZegoLiveRoom2 returns null and most operations do
     * nothing.
     */
    private ZegoLiveRoom zegoLiveRoom = null;

    private boolean isBigVideoPrimary() {
        return this.bigVideoPrimary;
    }

    private boolean isFrontCam() {
        return this.frontCam;
    }

    /**
     * Logs into the room named by the session's room id with the fixed role 2. The immediate
     * boolean result becomes the logged-in flag, and preview starts on that result without waiting
     * for onLoginCompletion.
     */
    private void loginRoom2() {
        if (getZegoLiveRoom2() != null) {
            boolean loginRoom = getZegoLiveRoom2().loginRoom(getTitle(), "MeowChat", 2, this);
            getSession().setLoggedIn(loginRoom);
            if (loginRoom) {
                startPreview2();
            }
        }
    }

    /**
     * init calls this before loginRoom2, so login, stream and play events reach this handler from
     * the start.
     */
    private void setZegoCallbacks() {
        if (getZegoLiveRoom2() != null) {
            getZegoLiveRoom2().setZegoLivePublisherCallback(this);
            getZegoLiveRoom2().setZegoRoomCallback(this);
            getZegoLiveRoom2().setZegoIMCallback(this);
            getZegoLiveRoom2().setZegoLivePlayerCallback(this);
        }
    }

    /**
     * Retries only while a room id exists. onLoginCompletion checks the counter against 3 before
     * calling this.
     */
    private void retryLogin() {
        if (!TextUtils.isEmpty(getTitle())) {
            this.loginRetries++;
            loginRoom2();
        }
    }

    private void resetMediaPlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
        }
    }

    /**
     * A one-shot 500 ms delay. The loop continues only because every path through takeSnapshot and
     * detectFaces schedules the next round.
     */
    private void scheduleSnapshot() {
        DelayHelper.runDelayed(500L, new DelayCallback() {
            @Override
            public void onCallback(Object... params) {
                ZegoLiveRoomHandler.this.takeSnapshot();
            }
        });
    }

    /**
     * Works only on the MediaPlayer2 path and needs a non-empty pendingStreamId. The first call
     * creates and starts a ZegoMediaPlayer and hides the overlay; later calls reuse that player
     * with restart and clear the overlay.
     */
    private void startPlayingStream2() {
        if (!isExternalPlayerActive() && !StringUtils.isEmpty(getPendingStreamId())) {
            updateLayoutVisibility();
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new ZegoMediaPlayer();
                this.mediaPlayer.setListener(this);
                this.mediaPlayer.setUrl(this.pendingStreamId);
                this.mediaPlayer.setContainer(getPlayerLayout());
                this.mediaPlayer.start();
                if (getHelper() != null) {
                    getHelper().hideOverlay();
                    return;
                }
                return;
            }
            this.mediaPlayer.setListener(this);
            this.mediaPlayer.setUrl(this.pendingStreamId);
            this.mediaPlayer.setContainer(getPlayerLayout());
            this.mediaPlayer.restart();
            if (getHelper() != null) {
                getHelper().clear();
            }
        }
    }

    /**
     * Skipped while the session is live. Each start resets the camera to front and enabled before
     * binding the view. previewStarted records whether startPreview succeeded, and the snapshot
     * loop is kicked off.
     */
    private void startPreview2() {
        if (getSession() == null || !getSession().isLive()) {
            if (getZegoLiveRoom2() != null) {
                setFrontCam2(true);
                setCameraEnabled(true);
                getZegoLiveRoom2().setPreviewView(getPreviewView());
                getZegoLiveRoom2().setFrontCam(isFrontCam());
                getZegoLiveRoom2().enableCamera(isCameraEnabled());
                getZegoLiveRoom2().setPreviewViewMode(1);
                this.previewStarted = getZegoLiveRoom2().startPreview();
                scheduleSnapshot();
                Log.e("ZegoLRHandler", "startPreview");
            }
        }
    }

    /**
     * Needs a built, non-empty stream id and a session that is not live. Preview is started first
     * if needed. The start result is only logged; the outcome arrives later through
     * onPublishStateUpdate.
     */
    private void startPublishing2() {
        if (!StringUtils.isEmpty(getPublishStreamId()) && (getSession() == null || !getSession().isLive())) {
            if (getZegoLiveRoom2() != null) {
                if (!this.previewStarted) {
                    startPreview2();
                }
                getZegoLiveRoom2().enableTrafficControl(1, true);
                Log.e("ZegoLRHandler", "startPublish " + getPublishStreamId() + " ? " + getZegoLiveRoom2().startPublishing(getPublishStreamId(), "MeowChat", 0));
            }
        }
    }

    /**
     * Nulling the field makes the next startPlayingStream2 create a new player instead of
     * restarting a released one.
     */
    private void releaseMediaPlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    /**
     * The preview view is detached after both stops, so no TextureView stays bound to the SDK.
     */
    private void stopPreviewAndPublish() {
        if (getZegoLiveRoom2() != null) {
            getZegoLiveRoom2().stopPreview();
            getZegoLiveRoom2().stopPublishing();
            getZegoLiveRoom2().setPreviewView(null);
        }
    }

    /**
     * Runs only while preview is on, the callback is ready and no snapshot is pending. The flag is
     * set before the request so a second tick cannot overlap. If the request is refused, the flag
     * is cleared and another round is scheduled; otherwise detectFaces clears it.
     */
    private void takeSnapshot() {
        if (this.previewStarted && getCallback() != null && getCallback().isReady() && !this.snapshotPending) {
            this.snapshotPending = true;
            boolean takePreviewSnapshot = getZegoLiveRoom2().takePreviewSnapshot(new IZegoSnapshotCompletionCallback() {
                @Override
                public void onZegoSnapshotCompletion(Bitmap bitmap) {
                    detectFaces(bitmap);
                }
            });
            Log.e("ZegoLRHandler", "takePhotoShot");
            if (!takePreviewSnapshot) {
                this.snapshotPending = false;
                scheduleSnapshot();
            }
        }
    }

    /**
     * The id is always recorded. Without the external flag, playback goes through MediaPlayer2,
     * which plays pendingStreamId rather than this argument. With the flag, MediaPlayer2 is
     * released: the first play starts the Zego stream with view mode 1, and later plays only move
     * it to the current play view.
     */
    protected void playStream(String streamId) {
        setPlayStreamId(streamId);
        if (!isExternalPlayerActive()) {
            startPlayingStream2();
        } else if (!StringUtils.isEmpty(streamId)) {
            releaseMediaPlayer();
            if (getZegoLiveRoom2() != null) {
                if (this.playStarted) {
                    getZegoLiveRoom2().updatePlayView(streamId, getPlayView());
                } else {
                    getZegoLiveRoom2().startPlayingStream(streamId, getPlayView());
                    getZegoLiveRoom2().setViewMode(1, streamId);
                }
            }
            if (getHelper() != null) {
                getHelper().clear();
            }
            this.playStarted = true;
        }
    }

    /**
     * playStarted is cleared even when no stop was sent, so the next playStream starts a stream
     * instead of only updating the view.
     */
    protected void stopPlayingStream2(String id) {
        if (!StringUtils.isEmpty(id) && getZegoLiveRoom2() != null) {
            getZegoLiveRoom2().stopPlayingStream(id);
        }
        this.playStarted = false;
    }

    private void clearZegoCallbacks() {
        if (getZegoLiveRoom2() != null) {
            getZegoLiveRoom2().setZegoLivePublisherCallback(null);
            getZegoLiveRoom2().setZegoRoomCallback(null);
            getZegoLiveRoom2().setZegoIMCallback(null);
            getZegoLiveRoom2().setZegoLivePlayerCallback(null);
        }
    }

    /**
     * Moves the top player frame over whichever frame shows remote video: the bottom frame when
     * bigVideoPrimary is false, otherwise the side frame. The bottom frame is made transparent
     * only while it is covered. getPlayerLayout is non-null only when an overlay is set, so
     * getHelper is non-null inside.
     */
    private void updateLayoutVisibility() {
        if (getPlayerLayout() != null) {
            ViewGroup.LayoutParams layoutParams = null;
            if (!isBigVideoPrimary()) {
                if (getHelper().getBottomView() != null) {
                    layoutParams = getHelper().getBottomView().getLayoutParams();
                }
                if (getHelper().getBottomView() != null) {
                    getHelper().getBottomView().setAlpha(0.0f);
                }
            } else {
                if (getHelper().getSideView() != null) {
                    layoutParams = getHelper().getSideView().getLayoutParams();
                }
                if (getHelper().getBottomView() != null) {
                    getHelper().getBottomView().setAlpha(1.0f);
                }
            }
            if (layoutParams != null) {
                // 0 is View.VISIBLE.
                getPlayerLayout().setVisibility(0);
                getPlayerLayout().setLayoutParams(layoutParams);
                getPlayerLayout().requestLayout();
            }
        }
    }

    /**
     * Initializes the SDK only while no room is held. An exception is printed and leaves the field
     * null, so later operations do nothing until another init retries.
     */
    private ZegoLiveRoom initLiveRoom() {
        if (this.zegoLiveRoom == null) {
            try {
                ZegoApiManager.getInstance().initSDK();
                this.zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.zegoLiveRoom;
    }

    private Activity getActivity() {
        if (this.activityRef != null) {
            return this.activityRef.get();
        }
        return null;
    }

    /**
     * Rebinds on every call, so an overlay swapped in by setOverlay gets the view attached to its
     * own side frame.
     */
    private TextureView getBigTextureView() {
        if (getHelper() != null) {
            this.bigTextureView = bindTextureView(getHelper().getSideView(), this.bigTextureView);
        }
        return this.bigTextureView;
    }

    private FrameLayout getPlayerLayout() {
        if (getHelper() != null) {
            return getHelper().getTopView();
        }
        return null;
    }

    /**
     * The preview uses the frame opposite to getPlayView, so the two never share a TextureView.
     */
    private TextureView getPreviewView() {
        if (!isBigVideoPrimary()) {
            return getBigTextureView();
        }
        return getSmallTextureView();
    }

    private TextureView getPlayView() {
        Log.e("ZegoLRHandler", "helper=" + this.helper);
        if (this.helper != null) {
            Log.e("ZegoLRHandler", "getBigVideoLayout=" + this.helper.getSideView());
            Log.e("ZegoLRHandler", "getSmallVideoLayout=" + this.helper.getBottomView());
        }
        if (isBigVideoPrimary()) {
            return getBigTextureView();
        }
        return getSmallTextureView();
    }

    private TextureView getSmallTextureView() {
        if (getHelper() != null) {
            this.smallTextureView = bindTextureView(getHelper().getBottomView(), this.smallTextureView);
        }
        return this.smallTextureView;
    }

    private ZegoLiveRoom getZegoLiveRoom2() {
        return this.zegoLiveRoom;
    }

    /**
     * Used on a newly adopted session. Clearing loggedIn makes init log in again, and the stream
     * id is rebuilt from the session's current ids and mode.
     */
    private void resetSession() {
        if (getSession() != null) {
            getSession().setPreviewing(false);
            getSession().setLoggedIn(false);
            getSession().buildStreamId();
        }
    }

    /**
     * A null bitmap only clears the pending flag and reschedules. Otherwise the detection callback
     * restarts the loop before handling the count.
     */
    private void detectFaces(Bitmap bitmap) {
        if (bitmap == null) {
            this.snapshotPending = false;
            scheduleSnapshot();
        } else {
            DetectionManager.getInstance().detect(bitmap, new DetectionCallback() {
                @Override
                public void onResult(int num) {
                    Log.e("ZegoLRHandler", "detecteFaces num=" + num);
                    ZegoLiveRoomHandler.this.snapshotPending = false;
                    ZegoLiveRoomHandler.this.scheduleSnapshot();
                    // Example: a first result at t=10000 with no face sets lastFaceTime to 10000.
                    // A no-face result at t=15200 is 5200 ms later, so noFaceCount becomes 1 and
                    // lastFaceTime becomes 15200.
                    long currentTimeMillis = System.currentTimeMillis();
                    if (ZegoLiveRoomHandler.this.lastFaceTime == 0) {
                        ZegoLiveRoomHandler.this.lastFaceTime = currentTimeMillis;
                    }
                    // Any detected face restarts both the count and the timer.
                    if (num > 0) {
                        ZegoLiveRoomHandler.this.noFaceCount = 0;
                        ZegoLiveRoomHandler.this.lastFaceTime = currentTimeMillis;
                    }
                    if (ZegoLiveRoomHandler.this.getCallback() != null) {
                        // setMode receives the raw face count from every detection, including
                        // zero.
                        ZegoLiveRoomHandler.this.getCallback().setMode(num);
                        // each 5 s stretch without a face raises the count; the callback decides when to reset it
                        if (currentTimeMillis - ZegoLiveRoomHandler.this.lastFaceTime > 5000) {
                            ZegoLiveRoomHandler.this.noFaceCount++;
                            ZegoLiveRoomHandler.this.lastFaceTime = currentTimeMillis;
                            if (ZegoLiveRoomHandler.this.getCallback().canJoin(ZegoLiveRoomHandler.this.noFaceCount)) {
                                ZegoLiveRoomHandler.this.noFaceCount = 0;
                                ZegoLiveRoomHandler.this.lastFaceTime = 0;
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onAudioBegin() {
    }

    @Override
    public AuxData onAuxCallback(int i) {
        return null;
    }

    @Override
    public void onBufferBegin() {
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onCaptureVideoSizeChangedTo(int i, int i2) {
    }

    @Override
    public void onDisconnect(int i, String str) {
        Log.e("ZegoLRHandler", "onDisconnected, roomID:" + str + ", errorCode:" + i);
    }

    @Override
    public void onInviteJoinLiveRequest(int i, String str, String str2, String str3) {
    }

    @Override
    public void onJoinLiveRequest(int i, String str, String str2, String str3) {
    }

    @Override
    public void onKickOut(int i, String str) {
    }

    @Override
    public void onMixStreamConfigUpdate(int i, String str, HashMap<String, Object> hashMap) {
    }

    @Override
    public void onPlayEnd() {
    }

    @Override
    public void onPlayError(int i) {
    }

    @Override
    public void onPlayPause() {
    }

    @Override
    public void onPlayResume() {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayStop() {
    }

    /**
     * Reacts only when the stopped id equals the pending one. The overlay is shown again only on
     * the MediaPlayer2 path.
     */
    @Override
    public void onPlayStopped(String uid) {
        if (getPendingStreamId() != null && uid != null && getPendingStreamId().equals(uid)) {
            this.pendingStreamId = null;
            if (!isExternalPlayerActive() && getHelper() != null) {
                getHelper().showOverlay();
            }
        }
    }

    @Override
    public void onReconnect(int i, String str) {
    }

    @Override
    public void onRecvBigRoomMessage(String str, ZegoBigRoomMessage[] zegoBigRoomMessageArr) {
    }

    @Override
    public void onRecvConversationMessage(String str, String str2, ZegoConversationMessage zegoConversationMessage) {
    }

    @Override
    public void onRecvCustomCommand(String str, String str2, String str3, String str4) {
    }

    @Override
    public void onRecvEndJoinLiveCommand(String str, String str2, String str3) {
    }

    @Override
    public void onRecvRoomMessage(String str, ZegoRoomMessage[] zegoRoomMessageArr) {
    }

    @Override
    public void onSeekComplete(int i, long j) {
    }

    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfoArr, String str) {
    }

    @Override
    public void onTempBroken(int i, String str) {
    }

    @Override
    public void onUpdateOnlineCount(String str, int i) {
    }

    @Override
    public void onVideoBegin() {
    }

    @Override
    public void onVideoSizeChangedTo(String url, int width, int height) {
    }

    /**
     * Logs on every call, including the many internal lookups.
     */
    public RoomOverlay getHelper() {
        Log.e("ZegoLRHandler", "helper=" + this.helper);
        return this.helper;
    }

    /**
     * Null without a session, which also blocks startPublishing2.
     */
    public String getPublishStreamId() {
        if (getSession() != null) {
            return getSession().getStreamId();
        }
        return null;
    }

    public String getPlayStreamId() {
        return this.playStreamId;
    }

    public RoomState getSession() {
        return this.session;
    }

    /**
     * Called after each successful login, which also registers this handler for player callbacks.
     */
    public void initMediaPlayer() {
        ZegoApiManager.getInstance().initZegoMediaPlayer();
        ZegoApiManager.getInstance().setCallBack(this);
    }

    public boolean isExternalPlayerActive() {
        return this.externalPlayerActive;
    }

    public boolean isCameraEnabled() {
        return this.cameraEnabled;
    }

    /**
     * Stops playback, preview and publishing, unregisters callbacks and logs out, and returns true
     * only if a room was held. The flags are reset before setOverlay(null), so that call finds
     * preview and play stopped and rebinds nothing. Dropping the session makes isShowing false,
     * and dropping the room makes the next init create it again.
     */
    public boolean releaseRoom() {
        Log.e("ZegoLRHandler", "release");
        boolean z = false;
        if (getZegoLiveRoom2() != null) {
            stopPlayingStream2(getPlayStreamId());
            stopPreviewAndPublish();
            clearZegoCallbacks();
            getZegoLiveRoom2().logoutRoom();
            Log.e("ZegoLRHandler", "release 1");
            z = true;
        }
        releaseMediaPlayer();
        this.loginRetries = 0;
        this.publishRetries = 0;
        this.playRetries = 0;
        this.lowQualityCount = 0;
        this.bigVideoPrimary = true;
        this.frontCam = true;
        this.cameraEnabled = true;
        this.playStreamId = null;
        this.publishSucceeded = false;
        this.playStarted = false;
        this.previewStarted = false;
        this.externalPlayerActive = false;
        this.pendingStreamId = null;
        this.bigTextureView = null;
        this.smallTextureView = null;
        if (getHelper() != null) {
            getHelper().clear();
            clearLayout(getHelper().getSideView());
            clearLayout(getHelper().getBottomView());
            updateLayoutVisibility();
            if (getPlayerLayout() != null) {
                // 8 is View.GONE.
                getPlayerLayout().setVisibility(8);
            }
        }
        setOverlay(null);
        setSession(null);
        this.zegoLiveRoom = null;
        return z;
    }

    public void releasePlayerSdk() {
        ZegoApiManager.getInstance().releaseZegoMediaPlayer();
    }

    private void setFrontCam2(boolean front) {
        this.frontCam = front;
    }

    public void setCameraEnabled(boolean enable) {
        this.cameraEnabled = enable;
    }

    public void setPlayStreamId(String streamId) {
        this.playStreamId = streamId;
    }

    public String getPendingStreamId() {
        return this.pendingStreamId;
    }

    private void setBigVideoPrimary(boolean primary) {
        this.bigVideoPrimary = primary;
    }

    /**
     * Swaps which frame holds the preview and which holds playback. With the external flag, both
     * the preview and the Zego play view are rebound. With MediaPlayer2, the preview is rebound
     * and the top player frame is moved.
     */
    @Override
    public void hide() {
        setBigVideoPrimary(!isBigVideoPrimary());
        if (getZegoLiveRoom2() != null) {
            if (isExternalPlayerActive()) {
                if (getPreviewView() != null) {
                    getZegoLiveRoom2().setPreviewView(getPreviewView());
                }
                if (getPlayView() != null) {
                    getZegoLiveRoom2().updatePlayView(getPlayStreamId(), getPlayView());
                }
            } else if (getMediaPlayer() != null) {
                if (getPreviewView() != null) {
                    getZegoLiveRoom2().setPreviewView(getPreviewView());
                }
                updateLayoutVisibility();
            }
        }
    }

    /**
     * Returns the session's room id. Logins, retries and every stats report use it.
     */
    @Override
    public String getTitle() {
        if (getSession() != null) {
            return getSession().getRoomId();
        }
        return null;
    }

    public boolean release() {
        return releaseRoom();
    }

    /**
     * A room is showing from init until releaseRoom drops its session.
     */
    @Override
    public boolean isShowing() {
        return getSession() != null;
    }

    @Override
    public void onPublishQualityUpdate(String streamId, ZegoStreamQuality status) {
    }

    /**
     * Every update is reported. Code 0 resets the retry count and marks success. Code 7 marks the
     * publish stopped and restarts publishing on the UI thread, up to 3 times. Any other nonzero
     * code only marks it stopped.
     */
    @Override
    public void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> info) {
        StatsReporter.getSingleton().report(getTitle(), stateCode, 2, getPublishStreamId());
        if (stateCode != 0) {
            switch (stateCode) {
                case 7:
                    onPublishStopped(stateCode, streamId);
                    if (this.publishRetries < 3) {
                        this.publishRetries++;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startPublishing2();
                                }
                            });
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    onPublishStopped(stateCode, streamId);
                    return;
            }
        } else {
            this.publishRetries = 0;
            onPublishSucceeded(streamId);
        }
    }

    protected void onPublishSucceeded(String streamId) {
        this.publishSucceeded = true;
        Logger.debug("self: onPublishSucc(" + streamId + ")");
    }

    protected void onPublishStopped(int stateCode, String streamId) {
        this.publishSucceeded = false;
        Logger.debug("self : onPublishStop(" + streamId + ") --stateCode:" + stateCode);
    }

    public RoomControl getCallback() {
        return this.callback;
    }

    /**
     * onLoginResult runs first with the success flag. Codes 1042 and 4131 retry while fewer than 3
     * retries are used; other failures stop here. On success, the room's streams are reported as
     * JSON (a serialization error leaves an empty string). Then, on the UI thread, publishing
     * starts unless it already succeeded, and each listed stream is played.
     */
    @Override
    public void onLoginCompletion(int stateCode, ZegoStreamInfo[] streamInfos) {
        StatsReporter.getSingleton().report(getTitle(), stateCode, 1, getPublishStreamId());
        onLoginResult(stateCode == 0);
        if (stateCode != 0) {
            if ((stateCode == 1042 || stateCode == 4131) && this.loginRetries < 3) {
                retryLogin();
                return;
            }
            return;
        }
        if (streamInfos != null && streamInfos.length > 0) {
            String str = "";
            try {
                str = JsonUtils.toJson(streamInfos);
            } catch (Exception e) {
            }
            StatsReporter.getSingleton().report(getTitle(), stateCode, 31, getPublishStreamId() + ",playStreamID=" + str);
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!ZegoLiveRoomHandler.this.publishSucceeded) {
                        ZegoLiveRoomHandler.this.startPublishing2();
                    }
                    ZegoLiveRoomHandler.this.playStreams(streamInfos);
                }
            });
        }
    }

    /**
     * Passes the id straight to ZegoApiManager.startPlayer with false; no state in this handler
     * changes.
     */
    @Override
    public void setTitle(String streamId) {
        ZegoApiManager.getInstance().startPlayer(streamId, false);
    }

    private void stopStreams(ZegoStreamInfo[] pStreamInfos) {
        if (pStreamInfos != null && pStreamInfos.length > 0) {
            for (int i = 0; i < pStreamInfos.length; i++) {
                if (!StringUtils.isEmpty(pStreamInfos[i].streamID)) {
                    stopPlayingStream2(pStreamInfos[i].streamID);
                }
            }
        }
    }

    private void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Adopts the given session when replaceSession allows it. A session that is not logged in gets
     * the room, callbacks and login, and the overlay is hidden unless playback already started. A
     * logged-in, previewing session instead rebinds or restarts preview unless live, and replays
     * the last stream into the current views.
     */
    @Override
    public void init(Activity activity, RoomState session) {
        setActivity(activity);
        if (replaceSession(session)) {
            setSession(session);
            resetSession();
        }
        if (getSession() != null) {
            if (!getSession().isLoggedIn()) {
                initLiveRoom();
                setZegoCallbacks();
                loginRoom2();
                if (!this.playStarted && getHelper() != null) {
                    getHelper().hideOverlay();
                    return;
                }
                return;
            }
            if (getSession().isPreviewing()) {
                if (!getSession().isLive()) {
                    if (this.previewStarted) {
                        getZegoLiveRoom2().setPreviewView(getPreviewView());
                    } else {
                        startPreview2();
                    }
                }
                playStream(getPlayStreamId());
            }
        }
    }

    /**
     * Always returns false while the external flag is set. Otherwise a non-empty id becomes
     * pendingStreamId but only plays now if a MediaPlayer2 already exists. The return value
     * reports only whether the id was non-empty.
     */
    @Override
    public boolean matchesTitle(String streamId) {
        boolean z = false;
        if (isExternalPlayerActive()) {
            return false;
        }
        if (!StringUtils.isEmpty(streamId)) {
            this.pendingStreamId = streamId;
            if (getMediaPlayer() != null) {
                startPlayingStream2();
            }
        }
        if (!StringUtils.isEmpty(streamId)) {
            z = true;
        }
        return z;
    }

    private void setSession(RoomState roomState) {
        this.session = roomState;
    }

    /**
     * The previewing flag follows the login result. Success resets login retries and prepares the
     * media player; failure releases the player SDK.
     */
    public void onLoginResult(boolean result) {
        if (getSession() != null) {
            getSession().setPreviewing(result);
        }
        if (result) {
            this.loginRetries = 0;
            initMediaPlayer();
            return;
        }
        releasePlayerSdk();
    }

    public MediaPlayer2 getMediaPlayer() {
        return this.mediaPlayer;
    }

    /**
     * States 7 and -1 reset the player and start it again on pendingStreamId; state 2 clears the
     * overlay. Other states are only logged.
     */
    @Override
    public void onStateChanged(int i) {
        Log.e("ZegoLRHandler", "state=" + i);
        if (i == 7 || i == -1) {
            resetMediaPlayer();
            startPlayingStream2();
        } else if (2 == i && getHelper() != null) {
            getHelper().clear();
        }
    }

    /**
     * Toggles between front and back camera. It does nothing before a room exists.
     */
    @Override
    public void show() {
        if (getZegoLiveRoom2() != null) {
            setFrontCam2(!isFrontCam());
            getZegoLiveRoom2().setFrontCam(isFrontCam());
        }
    }

    /**
     * Rebinds live views to the new overlay's frames. Setting the preview view to null first
     * detaches it from the old TextureView. The play view moves only on the Zego path with a
     * recorded stream.
     */
    @Override
    public void setOverlay(RoomOverlay overlay) {
        this.helper = overlay;
        if (this.previewStarted && getZegoLiveRoom2() != null) {
            getZegoLiveRoom2().setPreviewView(null);
            getZegoLiveRoom2().setPreviewView(getPreviewView());
        }
        if (this.playStarted && isExternalPlayerActive() && getPlayView() != null && !TextUtils.isEmpty(this.playStreamId)) {
            getZegoLiveRoom2().updatePlayView(this.playStreamId, getPlayView());
        }
    }

    /**
     * Only sets the routing flag; current playback is not moved.
     */
    @Override
    public void setLoading(boolean active) {
        this.externalPlayerActive = active;
    }

    /**
     * Each call schedules a snapshot round, because takeSnapshot needs a ready callback before the
     * loop can run.
     */
    public void setCallback(RoomControl callback) {
        this.callback = callback;
        scheduleSnapshot();
    }

    @Override
    public void setControl(RoomControl control) {
        setCallback(control);
    }

    /**
     * Empty lists are ignored. Update type 2001 reports and plays the listed streams on the UI
     * thread; 2002 reports with -100 and stops them. Other types do nothing.
     */
    @Override
    public void onStreamUpdated(int iUpdateType, ZegoStreamInfo[] streamList, String extend) {
        if (streamList != null && streamList.length > 0) {
            switch (iUpdateType) {
                case 2001:
                    String str = "";
                    try {
                        str = JsonUtils.toJson(streamList);
                    } catch (Exception e) {
                    }
                    StatsReporter.getSingleton().report(getTitle(), 0, 32, getPublishStreamId() + ",playStreamID=" + str);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ZegoLiveRoomHandler.this.playStreams(streamList);
                            }
                        });
                        return;
                    }
                    return;
                case 2002:
                    StatsReporter.getSingleton().report(getTitle(), -100, 3, getPublishStreamId());
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ZegoLiveRoomHandler.this.stopStreams(streamList);
                            }
                        });
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Every update is reported. Code 0 resets the retry count. Code 7 replays the same stream on
     * the UI thread, up to 3 times. Other codes are ignored.
     */
    @Override
    public void onPlayStateUpdate(final int iStateCode, final String streamId) {
        Log.e("ZegoLRHandler", "onPlayStateUpdate code=" + iStateCode + ",playstream=" + streamId);
        StatsReporter.getSingleton().report(getTitle(), iStateCode, 3, getPublishStreamId());
        if (iStateCode != 0) {
            switch (iStateCode) {
                case 7:
                    if (this.playRetries < 3) {
                        this.playRetries++;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ZegoLiveRoomHandler.this.playStream(streamId);
                                }
                            });
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else {
            this.playRetries = 0;
        }
    }

    /**
     * Example: three updates in a row with both bitrates at or below 0.1 report -101 and restart
     * the count. Any update with more traffic, or a null quality, resets the count to zero.
     */
    @Override
    public void onPlayQualityUpdate(String streamId, ZegoStreamQuality streamQuality) {
        if (streamQuality != null && streamQuality.videoBitrate <= 0.1d && streamQuality.audioBitrate <= 0.1d) {
            this.lowQualityCount++;
            if (this.lowQualityCount >= 3) {
                StatsReporter.getSingleton().report(getTitle(), -101, 3, getPublishStreamId());
                this.lowQualityCount = 0;
                return;
            }
            return;
        }
        this.lowQualityCount = 0;
    }

    /**
     * For each other user with update flag 2, while a room and overlay exist and nothing is
     * pending for MediaPlayer2, the overlay is shown on the UI thread. Several matching users post
     * several shows.
     */
    @Override
    public void onUserUpdate(ZegoUserState[] zegoUserStateArr, int i) {
        if (zegoUserStateArr != null) {
            for (ZegoUserState zegoUserState : zegoUserStateArr) {
                if (zegoUserState.userID != null && zegoUserState.updateFlag == 2 && !MeowApp.getUserManager().isSelf(zegoUserState.userID) && getTitle() != null && getHelper() != null && StringUtils.isEmpty(getPendingStreamId()) && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getHelper().showOverlay();
                        }
                    });
                }
            }
        }
    }

    /**
     * Plays the streams in order, so playStreamId ends as the last id. With the external flag, the
     * first stream starts playing; later ones only call updatePlayView, because playStarted is
     * already true.
     */
    private void playStreams(ZegoStreamInfo[] pStreamInfos) {
        if (pStreamInfos != null && pStreamInfos.length > 0) {
            for (int i = 0; i < pStreamInfos.length; i++) {
                playStream(pStreamInfos[i].streamID);
            }
        }
    }

    /**
     * Reuses the cached view unless it is missing or belongs to another Context. It makes the view
     * the frame's only child when child 0 differs, and returns null without an overlay or frame.
     */
    private TextureView bindTextureView(FrameLayout layout, TextureView view) {
        TextureView textureView = null;
        if (getHelper() != null && layout != null) {
            if (view == null || view.getContext() != layout.getContext()) {
                view = new TextureView(layout.getContext());
            }
            if (layout.getChildCount() > 0) {
                if (view != ((TextureView) layout.getChildAt(0))) {
                    layout.removeAllViews();
                    layout.addView(view);
                }
            } else {
                layout.addView(view);
            }
            textureView = view;
        }
        return textureView;
    }

    /**
     * Returns true when no session is held or the room id differs, and false for null or the same
     * room, keeping the current session. For a different room it stops, logs out and resets state
     * like releaseRoom. It keeps the callbacks, overlay and room reference, so init reuses the
     * same room for the next login.
     */
    private boolean replaceSession(RoomState session) {
        if (getSession() == null) {
            return true;
        }
        if (session == null || session.isSameRoom(getSession())) {
            return false;
        }
        if (getZegoLiveRoom2() != null) {
            stopPlayingStream2(getPlayStreamId());
            stopPreviewAndPublish();
            getZegoLiveRoom2().logoutRoom();
            releaseMediaPlayer();
            this.loginRetries = 0;
            this.publishRetries = 0;
            this.playRetries = 0;
            this.lowQualityCount = 0;
            this.bigVideoPrimary = true;
            this.frontCam = true;
            this.cameraEnabled = true;
            this.playStreamId = null;
            this.publishSucceeded = false;
            this.playStarted = false;
            this.previewStarted = false;
            this.externalPlayerActive = false;
            this.pendingStreamId = null;
            this.bigTextureView = null;
            this.smallTextureView = null;
            if (getHelper() != null) {
                getHelper().clear();
                clearLayout(getHelper().getSideView());
                clearLayout(getHelper().getBottomView());
                updateLayoutVisibility();
                if (getPlayerLayout() != null) {
                    getPlayerLayout().setVisibility(8);
                }
            }
        }
        return true;
    }

    /**
     * Leaves the frame visible (0) and empty; bindTextureView adds a fresh TextureView on the next
     * lookup.
     */
    private void clearLayout(FrameLayout layout) {
        if (layout != null) {
            layout.setVisibility(0);
            if (layout.getChildCount() > 0) {
                layout.removeAllViews();
            }
        }
    }
}
