// Stand-in for the ZEGO LiveRoom SDK (im.zego:zegoliveroom, vendor SDK), which is not served here:
// the room client. There is no media and no network: every call that the SDK would accept succeeds
// and its callbacks fire on the main thread, as the SDK delivers them. Rooms live in this process
// only: login answers with the streams other ZegoLiveRoom instances publish in the same room, the
// local user is announced to the IM callback, publishing reports state 0 and tells the other
// members of the room (stream added 2001 / removed 2002), playing reports state 0. Preview
// snapshots are blank frames of the preview view's size.
package com.zego.zegoliveroom;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.IZegoSnapshotCompletionCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps static per-process tables of room members and published streams so that several instances
 * can see each other's logins, publishes and stops, each event posted to the main thread; the SDK
 * goes through its servers instead, so here instances in other processes or on other devices never
 * see these rooms.
 */
public class ZegoLiveRoom {

    /** Room id -> streams published there, shared by all instances of this process. */
    private static final Map<String, List<ZegoStreamInfo>> ROOM_STREAMS = new HashMap<>();
    /** Room id -> logged-in instances. */
    private static final Map<String, List<ZegoLiveRoom>> ROOM_MEMBERS = new HashMap<>();

    private static String sUserID;
    private static String sUserName;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized = false;
    private String roomID;
    private ZegoStreamInfo publishedStream;
    private View previewView;
    private boolean previewing = false;

    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;

    /**
     * Sets the identity used by every later login of this process.
     */
    public static boolean setUser(String userID, String userName) {
        if (TextUtils.isEmpty(userID)) {
            return false;
        }
        sUserID = userID;
        sUserName = TextUtils.isEmpty(userName) ? userID : userName;
        return true;
    }

    /**
     * appID and appSignature are ignored and initialisation always succeeds, whereas the SDK
     * authenticates the app with them.
     */
    public boolean initSDK(long appID, byte[] appSignature) {
        initialized = true;
        return true;
    }

    public boolean unInitSDK() {
        if (!initialized) {
            return false;
        }
        logoutRoom();
        initialized = false;
        return true;
    }

    public boolean setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        this.publisherCallback = callback;
        return true;
    }

    public boolean setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        this.playerCallback = callback;
        return true;
    }

    public boolean setZegoRoomCallback(IZegoRoomCallback callback) {
        this.roomCallback = callback;
        return true;
    }

    public boolean setZegoIMCallback(IZegoIMCallback callback) {
        this.imCallback = callback;
        return true;
    }

    /**
     * Accepted when the SDK is initialised, a user is set and the room id is not empty; the result
     * then arrives on the main thread with error code 0.
     */
    public boolean loginRoom(final String roomID, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        if (!initialized || TextUtils.isEmpty(roomID) || TextUtils.isEmpty(sUserID)) {
            return false;
        }
        if (this.roomID != null && !this.roomID.equals(roomID)) {
            logoutRoom();
        }
        this.roomID = roomID;
        final ZegoStreamInfo[] streams;
        synchronized (ZegoLiveRoom.class) {
            List<ZegoLiveRoom> members = ROOM_MEMBERS.get(roomID);
            if (members == null) {
                members = new ArrayList<>();
                ROOM_MEMBERS.put(roomID, members);
            }
            if (!members.contains(this)) {
                members.add(this);
            }
            streams = othersStreams(roomID);
        }
        final ZegoUserState self = new ZegoUserState();
        self.userID = sUserID;
        self.userName = sUserName;
        self.updateFlag = 1;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCompletion(0, streams);
                }
                if (imCallback != null && roomID.equals(ZegoLiveRoom.this.roomID)) {
                    imCallback.onUserUpdate(new ZegoUserState[]{self}, 1);
                }
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        if (roomID == null) {
            return false;
        }
        stopPublishing();
        synchronized (ZegoLiveRoom.class) {
            List<ZegoLiveRoom> members = ROOM_MEMBERS.get(roomID);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    ROOM_MEMBERS.remove(roomID);
                }
            }
        }
        roomID = null;
        return true;
    }

    public boolean setPreviewView(Object view) {
        this.previewView = view instanceof View ? (View) view : null;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return initialized;
    }

    public boolean setViewMode(int mode, String streamID) {
        return initialized && !TextUtils.isEmpty(streamID);
    }

    /**
     * Only reports whether initSDK was called; there is no camera here to switch or enable.
     */
    public boolean setFrontCam(boolean front) {
        return initialized;
    }

    public boolean enableCamera(boolean enable) {
        return initialized;
    }

    /**
     * Does nothing here; in the SDK it lets publishing adapt its quality to network conditions.
     */
    public void enableTrafficControl(int properties, boolean enable) {
    }

    public boolean startPreview() {
        if (!initialized) {
            return false;
        }
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        boolean was = previewing;
        previewing = false;
        return was;
    }

    /**
     * Needs a running preview; the frame handed back is blank (there is no camera).
     */
    public boolean takePreviewSnapshot(final IZegoSnapshotCompletionCallback callback) {
        if (!previewing || callback == null) {
            return false;
        }
        int width = 480;
        int height = 640;
        if (previewView != null && previewView.getWidth() > 0 && previewView.getHeight() > 0) {
            width = previewView.getWidth();
            height = previewView.getHeight();
        }
        final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onZegoSnapshotCompletion(frame);
            }
        });
        return true;
    }

    /**
     * Needs a logged-in room. Reports state 0 to the publisher callback and tells the other
     * members of the room that the stream was added.
     */
    public boolean startPublishing(final String streamID, String title, int flag) {
        if (roomID == null || TextUtils.isEmpty(streamID)) {
            return false;
        }
        if (publishedStream != null && streamID.equals(publishedStream.streamID)) {
            return true;
        }
        stopPublishing();
        final ZegoStreamInfo info = new ZegoStreamInfo();
        info.userID = sUserID;
        info.userName = sUserName;
        info.streamID = streamID;
        info.extraInfo = "";
        publishedStream = info;
        final String room = roomID;
        List<ZegoLiveRoom> others;
        synchronized (ZegoLiveRoom.class) {
            List<ZegoStreamInfo> streams = ROOM_STREAMS.get(room);
            if (streams == null) {
                streams = new ArrayList<>();
                ROOM_STREAMS.put(room, streams);
            }
            streams.add(info);
            others = otherMembers(room);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    HashMap<String, Object> streamInfo = new HashMap<>();
                    streamInfo.put("streamID", streamID);
                    publisherCallback.onPublishStateUpdate(0, streamID, streamInfo);
                }
            }
        });
        notifyStreams(others, 2001, info, room);
        return true;
    }

    public boolean stopPublishing() {
        if (publishedStream == null) {
            return false;
        }
        ZegoStreamInfo info = publishedStream;
        publishedStream = null;
        String room = roomID;
        List<ZegoLiveRoom> others = new ArrayList<>();
        if (room != null) {
            synchronized (ZegoLiveRoom.class) {
                List<ZegoStreamInfo> streams = ROOM_STREAMS.get(room);
                if (streams != null) {
                    streams.remove(info);
                    if (streams.isEmpty()) {
                        ROOM_STREAMS.remove(room);
                    }
                }
                others = otherMembers(room);
            }
        }
        notifyStreams(others, 2002, info, room);
        return true;
    }

    /**
     * Needs a logged-in room; reports state 0 (playing) to the player callback.
     */
    public boolean startPlayingStream(final String streamID, Object view) {
        if (roomID == null || TextUtils.isEmpty(streamID)) {
            return false;
        }
        // The SDK reports whether the stream could actually be pulled; here state 0 is reported
        // even for a stream id that nobody in the room publishes.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onPlayStateUpdate(0, streamID);
                }
            }
        });
        return true;
    }

    public boolean updatePlayView(String streamID, Object view) {
        return roomID != null && !TextUtils.isEmpty(streamID);
    }

    public boolean stopPlayingStream(String streamID) {
        return !TextUtils.isEmpty(streamID);
    }

    private ZegoStreamInfo[] othersStreams(String room) {
        List<ZegoStreamInfo> result = new ArrayList<>();
        List<ZegoStreamInfo> streams = ROOM_STREAMS.get(room);
        if (streams != null) {
            for (ZegoStreamInfo info : streams) {
                if (info != publishedStream) {
                    result.add(info);
                }
            }
        }
        return result.toArray(new ZegoStreamInfo[0]);
    }

    private List<ZegoLiveRoom> otherMembers(String room) {
        List<ZegoLiveRoom> result = new ArrayList<>();
        List<ZegoLiveRoom> members = ROOM_MEMBERS.get(room);
        if (members != null) {
            for (ZegoLiveRoom member : members) {
                if (member != this) {
                    result.add(member);
                }
            }
        }
        return result;
    }

    private static void notifyStreams(List<ZegoLiveRoom> members, final int type, final ZegoStreamInfo info, final String room) {
        for (final ZegoLiveRoom member : members) {
            member.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (member.roomCallback != null && room.equals(member.roomID)) {
                        member.roomCallback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room);
                    }
                }
            });
        }
    }
}
