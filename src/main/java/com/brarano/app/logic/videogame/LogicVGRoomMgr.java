/*
 * Tracks the game room this user is in: a room id (gid) plus a state in which 1 means inside. A
 * room is entered from startFastMode, enterRoom, a ConfigRequest reply (210) or a room-status
 * reply (213); each sets gid and state 1, then queues a join and opens the room through
 * RoomManager unless a game is running. A join reply (211) queues the next join 25 s later for as
 * long as the room is held, so joins repeat until exitRoom clears state and gid. setState starts
 * or stops LogicVGTask's timer, and VGFastModeEvent is posted on EventBus when fast mode starts
 * and after replies 210, 212 and 213.
 */
package com.brarano.app.logic.videogame;

import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.halolo.me.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.handler.ResponseHandler;
import com.brarano.app.logic.request.store.CallProtocol;
import com.brarano.app.logic.request.store.ConfigRequest;
import com.brarano.app.logic.request.store.GameRoomJoinReq;
import com.brarano.app.logic.request.store.GameRoomLeaveReq;
import com.brarano.app.logic.request.store.RoomResponse;
import com.brarano.app.logic.request.store.RoomStatusResponse;
import com.brarano.app.logic.room2.RoomControl;
import com.brarano.app.logic.room2.RoomManager;
import com.brarano.app.logic.videogame.model.VGUserInfo;
import com.brarano.app.network.RequestManager;
import com.brarano.app.ui.PageNavigator;
import com.brarano.app.util.DelayHelper;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.utils.ToastUtils;
import com.brarano.app.util.callback.DelayCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as RoomManager's RoomControl; when a delegate is set, canJoin, setMode and isReady pass
 * straight to it.
 */
public class LogicVGRoomMgr extends ResponseHandler implements RoomControl {

    public static class VGFastModeEvent extends EventBase {
    }

    public static class RoomChangeEvent implements LiveEvent {
    }

    /**
     * volatile so that the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile LogicVGRoomMgr instance;

    /**
     * Ids for messages sent to the async handler; exitRoom removes any that are still pending.
     */
    private static final int MSG_REQUEST_DELAY = 99001;
    private static final int MSG_NO_FACE_TIP = 99002;
    /**
     * Room id; null or empty means no room, and startFastMode does nothing while it is set.
     */
    private String gid;
    private RoomControl delegate;
    /**
     * Taken from the return value of request(), so queryRoom sends nothing more until reply 210
     * clears it; if sending fails it stays false and a retry is allowed.
     */
    private boolean requesting = false;
    /**
     * 1 means in room (see isInRoom); exitRoom sets it back to 0.
     */
    private int state = 0;
    /**
     * Makes sure the forever observer on RoomChangeEvent is added only once.
     */
    private boolean roomChangeObserved = false;


    private LogicVGRoomMgr() {
    }

    public static LogicVGRoomMgr getInstance() {
        if (instance == null) {
            synchronized (LogicVGRoomMgr.class) {
                if (instance == null) {
                    instance = new LogicVGRoomMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Run by the RoomChangeEvent observer; starts a game call with the peer user when the call's
     * game id matches this room.
     */
    private void refreshGameRoom() {
        VGUserInfo user = LogicVideoGameMgr.getSingleton().getPeerUser();
        CallProtocol.CallData data = LogicVideoGameMgr.getSingleton().getCallData();
        if (user != null && data != null) {
            tryUpdateGame(data.getGameId(), user.getUid());
        }
    }

    /**
     * Needs both a non-empty gid and state 1; the join loop checks it, so clearing either one
     * stops further joins.
     */
    private boolean hasRoomGid() {
        if (TextUtils.isEmpty(getGid())) {
            return false;
        }
        return isInRoom();
    }

    private boolean isSameGameRoom() {

        VGUserInfo user = LogicVideoGameMgr.getSingleton().getPeerUser();
        CallProtocol.CallData data = LogicVideoGameMgr.getSingleton().getCallData();
        return user != null && data != null && isInRoom()
                && !TextUtils.isEmpty(data.getGameId())
                && !TextUtils.isEmpty(getGid())
                && data.getGameId().equals(getGid());
    }

    /**
     * Closes the room page only if RoomManager's current room is this gid, which is why exitRoom
     * calls it before clearing gid.
     */
    private void unbindGame() {
        if (RoomManager.getInstance().isCurrent(getGid())) {
            RoomManager.getInstance().exitIfShowing();
        }
    }

    private void showNoFaceTip() {
        ToastUtils.show(ResourceUtils.getString(R.string.no_face_tip1) + " "
                + ResourceUtils.getString(R.string.no_face_tip2));
    }

    private void sendRoomJoin() {

        if (hasRoomGid()) {
            GameRoomJoinReq req = new GameRoomJoinReq();
            req.setGid(getGid());
            RequestManager.getInstance().request(req, this);
        }

    }

    /**
     * Without a delegate: state 2 or more leaves the room and returns true; state 1 queues the
     * no-face tip and returns false; any lower state returns false.
     */
    @Override
    public boolean canJoin(int state) {

        if (delegate != null) {
            return delegate.canJoin(state);
        }

        if (state > 1) {
            LogicVGRoomMgr.getInstance().exitRoom();
            return true;
        } else if (state == 1) {
            // Drops a tip that is still pending, so repeated calls show only one.
            getAsyncHandle().removeMessages(MSG_NO_FACE_TIP);
            Message message = Message.obtain();
            message.what = MSG_NO_FACE_TIP;
            sendToAsynThread(message);
        }
        return false;
    }

    public void setGid(String gid) {
        this.gid = gid;

    }

    @Override
    public void setMode(int mode) {
        if (delegate != null) {
            delegate.setMode(mode);
        }
    }

    /**
     * Enters only when no gid is held, the current user's price switch is on and gid is non-empty.
     * The room is opened at once but the first join is sent 25 s later, and the event is posted
     * only when entry happened.
     */
    public void startFastMode(String gid) {
        if (!TextUtils.isEmpty(getGid())) {
            return;
        }

        VGUserInfo curUser = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        if (curUser != null && curUser.isPriceSwitchOn() && !TextUtils.isEmpty(gid)) {
            setGid(gid);
            setState(1);
            scheduleWithBind(25 * 1000);

            VGFastModeEvent event = new VGFastModeEvent();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Asks the server for this user's room; reply 210 enters it if it names one.
     */
    public void queryRoom() {

        if (requesting) {
            return;
        }

        ConfigRequest req = new ConfigRequest();
        requesting = RequestManager.getInstance().request(req, this);

    }

    public String getGid() {
        return gid;
    }

    public int getState() {
        return state;
    }

    public boolean isInRoom() {
        return getState() == 1;
    }

    public boolean isGameBound() {
        return RoomManager.getInstance().isCurrent(getGid());
    }

    /**
     * RoomManager consults this object only while in a room and not in a game; otherwise its
     * control is cleared.
     */
    public void refreshListener() {
        if (!LogicVideoGameMgr.getSingleton().isInGame() && isInRoom()) {
            RoomManager.getInstance().setControl(this);
        } else {
            RoomManager.getInstance().setControl((RoomControl) null);
        }
    }

    @Override
    public boolean isReady() {
        if (delegate != null) {
            return delegate.isReady();
        }
        return true;
    }

    public void setDelegate(RoomControl delegate) {
        this.delegate = delegate;
    }

    /**
     * State goes to 0 first so hasRoomGid fails and the task timer stops. Pending join and tip
     * messages are then removed, and the room page closes while gid still matches. The leave
     * request is sent even when no room was held.
     */
    public void exitRoom() {
        setState(0);
        getAsyncHandle().removeMessages(MSG_REQUEST_DELAY);
        getAsyncHandle().removeMessages(MSG_NO_FACE_TIP);
        unbindGame();
        GameRoomLeaveReq req = new GameRoomLeaveReq();
        RequestManager.getInstance().request(req, this);
        setGid(null);
    }

    /**
     * Each call starts or stops the task timer, even when the state did not change.
     */
    public void setState(int state) {
        this.state = state;
        if (isInRoom()) {
            LogicVGTask.getInstance().startTimer();
        } else {
            LogicVGTask.getInstance().stopTimer();
        }
    }


    /**
     * After the price switch changed: a room is left once the switch is off, and the room
     * listener follows the new state.
     */
    public void refresh() {
        VGUserInfo user = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        if (isInRoom() && (user == null || !user.isPriceSwitchOn())) {
            exitRoom();
        }
        refreshListener();
    }

    /**
     * Goes back into the room the server reports this user in (after a reconnect), joining at
     * once. Another room than the current one is ignored.
     */
    public void enterRoom(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        if (TextUtils.isEmpty(getGid())) {
            setGid(roomId);
        } else if (!roomId.equals(getGid())) {
            return;
        }
        setState(1);
        scheduleWithBind(0);
    }

    /**
     * Leaves whenever the price switch is on, whether or not a room is held.
     */
    public void leaveRoomIfOwner() {
        VGUserInfo user = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        if (user != null && user.isPriceSwitchOn()) {
            exitRoom();
        }
    }

    /**
     * Handles the two delayed messages as well as the server replies.
     */
    @Override
    protected void onResponse(int commandId, int result, Object req, Object resp) {
        switch (commandId) {
            case MSG_REQUEST_DELAY: {
                sendRoomJoin();
                break;
            }
            case MSG_NO_FACE_TIP: {
                showNoFaceTip();
                break;
            }

            case 210: {
                // Cleared before the result is checked, so a failed reply still allows another
                // queryRoom.
                requesting = false;
                if (result == 0) {
                    if (resp == null || !(resp instanceof RoomResponse)) {
                        //不正常
                    } else {
                        RoomResponse pr = (RoomResponse) resp;
                        // An empty room id leaves gid and state unchanged, but the event below is
                        // still posted.
                        if (!TextUtils.isEmpty(pr.getRoomId())) {
                            setGid(pr.getRoomId());
                            setState(1);
                            scheduleWithBind(25 * 1000);
                        }
                    }

                }

                VGFastModeEvent event = new VGFastModeEvent();
                EventBus.getDefault().post(event);

                break;
            }

            case 211: {
                // The join is queued again 25 s later. It keeps repeating only while hasRoomGid()
                // holds; a reply that comes after the room was left enters no room.
                if (hasRoomGid()) {
                    scheduleWithBind(25 * 1000);
                }
                break;
            }
            case 212: {

                VGFastModeEvent event = new VGFastModeEvent();
                EventBus.getDefault().post(event);
                break;
            }

            case 213: {
                if (result == 0) {
                    if (resp == null || !(resp instanceof RoomStatusResponse)) {
                        //不正常
                    } else {
                        RoomStatusResponse pr = (RoomStatusResponse) resp;
                        // Enters only when the status is 1 and a room id is given, and joins at
                        // once (delay 0).
                        if (pr.getState() == 1 && !TextUtils.isEmpty(pr.getRoomId())) {
                            setGid(pr.getRoomId());
                            setState(1);
                            scheduleWithBind(0);
                        }
                    }

                }

                VGFastModeEvent event = new VGFastModeEvent();
                EventBus.getDefault().post(event);

                break;
            }
        }

    }

    /**
     * After 3 s, if still in a room, drops the gid and asks the server again. Until reply 210 sets
     * a gid, state stays 1 with no gid, so hasRoomGid fails and the join loop pauses.
     */
    public void scheduleRoomCheck() {
        DelayHelper.delay(3000, new DelayCallback() {
            @Override
            public void call(Object... args) {
                if (isInRoom()) {
                    setGid(null);
                    queryRoom();
                }
            }
        });

    }

    /**
     * The join is queued only if hasRoomGid holds, so callers must set gid and state first; the
     * room page opens on the current activity unless a game is running.
     */
    private void scheduleWithBind(long delay) {
        scheduleRoomRequest(delay);
        if (!LogicVideoGameMgr.getSingleton().isInGame()) {
            RoomManager.getInstance().enter(
                    PageNavigator.getInstance().getCurrentActivity(),
                    getGid());
        }
    }


    /**
     * Returns false and posts nothing unless the call's game id equals this room. Otherwise it
     * adds the observer once and posts a RoomChangeEvent, which leads to refreshGameRoom and
     * tryUpdateGame.
     */
    public boolean observeRoomChange() {
        if (isSameGameRoom()) {
            if (!roomChangeObserved) {
                roomChangeObserved = true;
                LiveEventBus.get(RoomChangeEvent.class).observeForever(new Observer<RoomChangeEvent>() {
                    @Override
                    public void onChanged(RoomChangeEvent roomChangeEvent) {
                        refreshGameRoom();
                    }
                });
            }
            LiveEventBus.get(RoomChangeEvent.class).post(new RoomChangeEvent());
            return true;
        } else {
            return false;
        }
    }

    /**
     * For example, with state 1 and gid "r1", roomId "r1" starts a game call with mode "0" and
     * returns true; any other roomId returns false.
     */
    private boolean tryUpdateGame(String roomId, String calleeId) {
        if (isInRoom() && !TextUtils.isEmpty(roomId)
                && !TextUtils.isEmpty(getGid())
                && roomId.equals(getGid())) {
            LogicVideoGameMgr.getSingleton().startGameCall(calleeId, roomId, "0");
            return true;
        }

        return false;
    }

    /**
     * Any pending join is replaced, so at most one is queued; a delay of 25000 sends it 25 s
     * later, and a delay of 0 or less sends it without delay.
     */
    public void scheduleRoomRequest(long delay) {
        if (hasRoomGid()) {
            getAsyncHandle().removeMessages(MSG_REQUEST_DELAY);
            Message message = Message.obtain();
            message.what = MSG_REQUEST_DELAY;
            if (delay > 0) {
                sendToAsynThread(message, delay);
            } else {
                sendToAsynThread(message);
            }
        }
    }
}
