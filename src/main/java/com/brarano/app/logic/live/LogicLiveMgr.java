/*
 * Keeps the single app-wide state of one live room as the host sees it: its id, status, viewer
 * list, recent chat, viewer count and the game matched into it. Public calls move the status
 * between preparing, living and paused. They send room requests through RequestManager with this
 * object as handler, and onResponse clears the matching guard flag when that command comes back. A
 * delayed 88001 message on the async handler drives a room heartbeat every 60 seconds while a room
 * id is set. Server pushes and chat messages pass through dispatchLiveMessage, which updates
 * viewers and chat and posts EventBus events for the UI, and exitLive drops all of this state at
 * once.
 */
package com.brarano.app.logic.live;

import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.country.ViewerInfo;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.handler.ResponseHandler;
import com.brarano.app.logic.room2.RoomManager;
import com.brarano.app.logic.room.RoomCloseRequest;
import com.brarano.app.logic.room.RoomHostRequest;
import com.brarano.app.logic.room.RoomInfoRequest;
import com.brarano.app.logic.room.RoomInfoResponse;
import com.brarano.app.logic.room.RoomJoinRequest;
import com.brarano.app.logic.room.RoomLeaveRequest;
import com.brarano.app.logic.room.RoomMembersRequest;
import com.brarano.app.logic.room.RoomMembersResponse;
import com.brarano.app.logic.request.store.CallProtocol;
import com.brarano.app.logic.request.store.LiveRoomPush;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameRoomBridge;
import com.brarano.app.logic.videogame.countdown.Countdown;
import com.brarano.app.logic.videogame.countdown.HandlerCountdown;
import com.brarano.app.logic.videogame.countdown.TickListener;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.network.RequestManager;
import com.brarano.app.ui.PageNavigator;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

/**
 * 直播管理类，用于管理开播或观看直播相关
 */
public class LogicLiveMgr extends ResponseHandler {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LogicLiveMgr instance = null;
    // 当前房间ID
    private String roomId;
    /**
     * Newest viewer first, at most 30 entries; the current user and duplicate uids are never
     * added.
     */
    private LinkedList<ViewerInfo> viewers = new LinkedList<>();
    /**
     * Stays null until the first chat message is added, then keeps only the latest 10, so callers
     * of getChatMessages may get null.
     */
    private LinkedList<ChatMessage> chatMessages;
    /**
     * Raised once per new viewer in addViewer, replaced by a parsed liveUserNum from a push, and
     * zeroed on reset; it can exceed the list size once the 30-entry cap drops viewers.
     */
    private int liveUserCount;
    // 直播状态：0 未开播，1 直播中，2 准备中，4 暂停
    private int liveStatus;
    /**
     * Created on the first startGameListening and reused afterwards; exitLive only stops it.
     */
    private Countdown gameSession;
    /**
     * Game of the viewer matched in while living, set by interceptCall and cleared when that game
     * is settled or the live ends.
     */
    private String gameId;

    /**
     * Each pending flag takes the result of RequestManager.request, so a request that fails to
     * send leaves it false; while true, the same request is not sent again until onResponse clears
     * it.
     */
    private boolean joinPending = false;
    private boolean hostPending = false;
    private boolean exitPending = false;
    /**
     * Keeps the forever-observer on LiveSyncEvent to a single registration.
     */
    private boolean liveSyncObserved = false;


    private LogicLiveMgr() {
    }

    private void stopLiveAudio() {
        // Only leaves the media room when RoomManager is showing this live room, so another room
        // the user is in stays open.
        if (RoomManager.getInstance().isCurrent(getRoomId2())) {
            RoomManager.getInstance().exitIfShowing();
        }
    }

    private void requestRoomStatus() {
        // Heartbeat body: re-sends a join for the current room, and nothing is sent once the room
        // id is cleared.
        if (isInRoom()) {
            RoomJoinRequest request = new RoomJoinRequest();
            request.setRoomId(roomId);
            RequestManager.getInstance().request(request, LogicLiveMgr.this);
        }
    }

    private boolean addViewerFromSender(ChatMessage msg) {
        // Returns false for a missing message or sender, otherwise whatever addViewer decides.
        if (msg != null && msg.getSender() != null) {
            ViewerInfo userInfo = new ViewerInfo();
            userInfo.uid = msg.getSender().userId;
            userInfo.nickName = msg.getSender().nickname;
            userInfo.avatarUrl = msg.getSender().avatarId;
            return addViewer(userInfo);
        }
        return false;
    }

    private boolean isMessageFromSelf(ChatMessage msg) {
        if (msg == null) {
            return false;
        } else {
            // An empty sender uid or own uid counts as not from self, so such messages are still
            // shown in chat.
            if (msg.getSender() == null || TextUtils.isEmpty(msg.getSender().userId)) {
                return false;
            }
            String uid = MeowApp.getInstance().getUid();
            if (TextUtils.isEmpty(uid)) {
                return false;
            }
            return uid.equals(msg.getSender().userId);
        }

    }


    public static LogicLiveMgr getInstance() {
        if (instance == null) {
            synchronized (LogicLiveMgr.class) {
                if (instance == null) {
                    instance = new LogicLiveMgr();
                }
            }
        }
        return instance;
    }

    private boolean isRoomMatch(String gid) {
        // False when either id is empty, so a push with no gid never matches.
        return !TextUtils.isEmpty(gid) && !TextUtils.isEmpty(getRoomId2()) && gid.equals(roomId);
    }

    private void refreshGameState() {
        UserProfile callerInfo = LogicVideoGameMgr.getSingleton().getCallerInfo();
        CallProtocol.CallData callData = LogicVideoGameMgr.getSingleton().getCurrentGame();
        // When a matched call is current, its game is settled through leaveGame, which does
        // nothing unless the call's game id equals the stored gameId.
        if (callerInfo != null && callData != null) {
            leaveGame(callData.getGameId(), callerInfo.getUid());
        }
    }

    private boolean isInRoom() {
        return !TextUtils.isEmpty(getRoomId2());
    }

    private void requestRoomDetail() {
        RoomMembersRequest request = new RoomMembersRequest();
        request.setRoomId(getRoomId2());
        RequestManager.getInstance().request(request, LogicLiveMgr.this);
    }

    private boolean isGameMatched() {
        UserProfile callerInfo = LogicVideoGameMgr.getSingleton().getCallerInfo();
        CallProtocol.CallData callData = LogicVideoGameMgr.getSingleton().getCurrentGame();
        // True only when a caller and a current call exist and the call's game id equals the one
        // stored by interceptCall.
        return callerInfo != null && callData != null && !TextUtils.isEmpty(callData.getGameId()) && !TextUtils.isEmpty(getGameId()) && callData.getGameId().equals(getGameId());
    }

    private boolean startLiveRoom() {
        // Without a room id nothing is entered and false is returned, which keeps enterLive from
        // marking the status living.
        if (!TextUtils.isEmpty(getRoomId2())) {
            RoomManager.getInstance().setLoading(true);
            RoomManager.getInstance().enter(PageNavigator.getInstance().getCurrentActivity(), getRoomId2(), true, false);
            VideoGameRoomBridge.getSingleton().enterRoom(getRoomId2());
            return true;
        }
        return false;
    }

    public void openRoom(String roomId) {
        // A room already set wins, and a second open is ignored until exitLive clears it.
        if (!TextUtils.isEmpty(getRoomId2())) {
            return;
        }
        UserProfile loginUser = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        // Only a logged-in user with the price switch on may host.
        if (loginUser == null || !loginUser.isPriceSwitchOn() || TextUtils.isEmpty(roomId)) {
            return;
        }
        setRoomId(roomId);
        // Starts the 60-second heartbeat loop and leaves the room preparing until enterLive runs.
        scheduleHeartbeat(60000L);
        setLiveStatus(2);
        EventBus.getDefault().post(new LiveStatusEvent());
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId2() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isLiving() {
        return liveStatus == 1;
    }

    public boolean isPreparing() {
        return liveStatus == 2;
    }

    public void requestHostJoin() {
        // Blocks a second host request until onResponse clears the flag on 218, or on a 217 that
        // is not a members response.
        if (hostPending) {
            return;
        }
        final String roomId = getRoomId2();
        final String userId = MeowApp.getInstance().getUid();
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(userId)) {
            return;
        }
        RoomHostRequest request = new RoomHostRequest();
        request.setRoomId(roomId);
        request.setHostId(userId);
        hostPending = RequestManager.getInstance().request(request, this);
    }

    public void pauseLive() {
        // Pausing is only allowed from living; the room, viewers and heartbeat are kept.
        if (isLiving()) {
            setLiveStatus(4);
        }
    }

    public void resumeLive() {
        // Paused is neither living nor preparing, so enterLive only re-enters the room and sends
        // no second host request.
        if (liveStatus == 4) {
            enterLive();
        }
    }

    public void stopLive() {
        // Goes back to preparing with the room id kept, so a later enterLive sends a new host
        // request and enters again; exitLive is the full teardown.
        if (isLiving() || liveStatus == 4) {
            setLiveStatus(2);
            stopLiveAudio();
            requestExit();
        }
    }

    public void requestExit() {
        if (exitPending) {
            return;
        }
        final String roomId = getRoomId2();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        RoomLeaveRequest request = new RoomLeaveRequest();
        request.setRoomId(roomId);
        exitPending = RequestManager.getInstance().request(request, this);
    }

    public void enterLive() {
        // Already living: nothing is done, so repeated calls do not re-enter the room.
        if (isLiving()) {
            return;
        }
        if (isPreparing()) {
            // The host request goes out before the room is entered, and its result does not decide
            // whether the status turns living.
            requestHostJoin();
        }
        if (startLiveRoom()) {
            setLiveStatus(1);
        }
    }

    public void requestCreateRoom() {
        // With a room already set, that room is re-entered and its members refreshed instead of
        // creating another.
        if (!TextUtils.isEmpty(getRoomId2())) {
            enterLive();
            requestRoomDetail();
            return;
        } else if (joinPending) {
            return;
        }
        // Asks the server for a new room; the 214 response opens it, enters it and starts the
        // heartbeat.
        RoomInfoRequest request = new RoomInfoRequest();
        joinPending = RequestManager.getInstance().request(request, this);
    }

    public void startGameListening() {
        if (gameSession == null) {
            // Built once on the async handler with getMaxViewerCount (20) as its argument; each
            // tick is posted as a LiveEvent with command 88003 and the tick in value.
            gameSession = new HandlerCountdown(getAsyncHandle(),
                    true,
                    getMaxViewerCount(),
                    new TickListener() {

                        @Override
                        public void onTick(int tick) {
                            LiveEvent event = new LiveEvent();
                            event.value = tick;
                            event.setCommandId(88003);
                            EventBus.getDefault().post(event);
                        }
                    });
        }
        // Reset then started on every call, also when the countdown is already running.
        gameSession.reset();
        gameSession.start();
    }

    public void exitLive() {
        final String roomId = getRoomId2();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // The close request goes out before local state is dropped, since it needs the room id
        // cleared below.
        RoomCloseRequest request = new RoomCloseRequest();
        request.setRoomId(getRoomId2());
        RequestManager.getInstance().request(request, LogicLiveMgr.this);
        stopLiveAudio();
        setRoomId(null);
        setGameId(null);
        setLiveUserCount(0);
        setLiveStatus(0);
        // Removes any pending heartbeat on both handlers; with the room id null, scheduleHeartbeat
        // would not queue another anyway.
        getAsyncHandle().removeMessages(88001);
        getMainHandle().removeMessages(88001);
        // Null clears the viewer list and zeroes the count without adding anyone.
        resetViewers((ViewerInfo[]) null);
        if (chatMessages != null) {
            chatMessages.clear();
        }
        stopGameListening();
    }

    public void stopGameListening() {
        if (gameSession != null && gameSession.isRunning()) {
            gameSession.stop();
        }
    }

    private boolean removeViewer(String uid) {
        if (!TextUtils.isEmpty(uid) && this.viewers != null) {
            // Removing inside the loop works only because the method returns right after, before
            // the iterator advances.
            for (ViewerInfo item : viewers) {
                if (uid.equals(item.uid)) {
                    viewers.remove(item);
                    return true;
                }
            }
        }
        return false;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void joinGame(String gameId) {
        VideoGameRoomBridge.getSingleton().joinGame(gameId, null, LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo());
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public List<ViewerInfo> getViewers() {
        return viewers;
    }

    public int getLiveUserCount() {
        return liveUserCount;
    }

    @Override
    protected void onResponse(int command, int subcmd, Object cookie, Object response) {
        // Each handled command, the heartbeat included, ends by posting a LiveEvent with that
        // command id; other commands return without posting.
        switch (command) {
            // 88001：房间状态心跳
            case 88001:
                requestRoomStatus();
                // Rescheduling here is what keeps the heartbeat repeating every 60 seconds while a
                // room is set.
                scheduleHeartbeat(60000L);
                break;
            case 214:
                // Cleared on every 214, even a failed one, so requestCreateRoom can retry.
                joinPending = false;
                if (subcmd == 0 && response != null && response instanceof RoomInfoResponse) {
                    // the new room opens preparing (for a host with the price switch on): entering it joins as its host
                    openRoom(((RoomInfoResponse) response).getRoomId());
                    enterLive();
                    // openRoom already queued a heartbeat; scheduling again just replaces it.
                    scheduleHeartbeat(60000L);
                    requestRoomDetail();
                }
                break;
            case 219:
                exitPending = false;
                break;
            case 217:
                if (subcmd == 0 && response != null && response instanceof RoomMembersResponse) {
                    // A successful members response replaces the whole viewer list, and
                    // liveUserCount is recounted from it.
                    resetViewers(toViewers(((RoomMembersResponse) response).getData()));
                } else {
                    hostPending = false;
                }
                break;
            case 218:
                hostPending = false;
                break;
            default:
                return;
        }
        LiveEvent evt = new LiveEvent();
        evt.setCommandId(command);
        EventBus.getDefault().post(evt);
    }

    public boolean subscribeLiveEvents() {
        // Only while the current call's game is the one matched into this room.
        if (isGameMatched()) {
            if (!liveSyncObserved) {
                liveSyncObserved = true;
                // observeForever is never removed, so liveSyncObserved limits it to one observer
                // for the singleton's lifetime.
                LiveEventBus.get(LiveSyncEvent.class).observeForever(new Observer<LiveSyncEvent>() {
                    @Override
                    public void onChanged(LiveSyncEvent event) {
                        LogicLiveMgr.this.refreshGameState();

                    }
                });
            }
            // Posting triggers the observer, which settles the matched game through
            // refreshGameState.
            LiveEventBus.get(LiveSyncEvent.class).post(new LiveSyncEvent());
            return true;
        }
        return false;
    }

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public void setLiveUserCount(int liveUserCount) {
        this.liveUserCount = liveUserCount;
    }

    private void scheduleHeartbeat(long delay) {
        if (isInRoom()) {
            // Any queued heartbeat is removed from both handlers first, so at most one is pending
            // at a time.
            getAsyncHandle().removeMessages(88001);
            getMainHandle().removeMessages(88001);
            Message message = android.os.Message.obtain();
            message.what = 88001;
            // A delay of zero or less sends the message at once.
            if (delay > 0) {
                sendToAsynThread(message, delay);
            } else {
                sendToAsynThread(message);
            }
        }
    }


    public void dispatchLiveMessage(LiveRoomPush push, ChatMessage chatMessage) {
        // Room pushes must carry this room's id as gid; a push for another room, or one with an
        // act type other than 7, 13 or 14, falls through to the chat check below.
        if (push != null && isRoomMatch(push.gid)) {
            EventBase base = null;
            if (push.getAcT() == 7) {
                LiveGiftEvent evt = new LiveGiftEvent();
                base = evt;
                evt.giftId = push.giftId;
                evt.giftImage = push.imageUrl;
                if (chatMessage != null && chatMessage.getSender() != null) {
                    evt.senderId = chatMessage.getSender().userId;
                    evt.senderAvatar = chatMessage.getSender().avatarId;
                }
            } else {
                // Act 13 adds the sender as a viewer and act 14 removes them; the user's own
                // messages stay out of the chat list.
                if (push.getAcT() == 13) {
                    LiveEvent evt = new LiveEvent();
                    base = evt;
                    if (!isMessageFromSelf(chatMessage)) {
                        addChatMessage(chatMessage);
                    }
                    evt.success = addViewerFromSender(chatMessage);
                    evt.setCommandId(88002);
                } else if (push.getAcT() == 14) {
                    LiveEvent evt = new LiveEvent();
                    base = evt;
                    if (!isMessageFromSelf(chatMessage)) {
                        addChatMessage(chatMessage);
                    }
                    if (chatMessage != null && chatMessage.getSender() != null) {
                        evt.success = removeViewer(chatMessage.getSender().userId);
                    }
                    evt.setCommandId(88002);
                }

            }
            // A numeric liveUserNum overrides the locally kept count, so "25" sets it to 25; a
            // non-numeric one is logged and ignored.
            if (!TextUtils.isEmpty(push.liveUserNum)) {
                try {
                    setLiveUserCount(Integer.parseInt(push.liveUserNum));
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
            // Only an event built above is posted, and then the method ends.
            if (base != null) {
                EventBus.getDefault().post(base);
                return;
            }
        }
        // A chat message of type 1 whose receiver id equals the room id is added to chat even
        // without a room push.
        if (chatMessage != null && chatMessage.getReceiver() != null && isRoomMatch(chatMessage.getReceiver().userId) && chatMessage.getType() == 1) {
            LiveEvent evt = new LiveEvent();
            evt.success = addChatMessage(chatMessage);
            evt.setCommandId(88002);
            EventBus.getDefault().post(evt);
        }
    }

    private boolean addChatMessage(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }
        if (chatMessages == null) {
            chatMessages = new LinkedList<>();
        }
        chatMessages.add(chatMessage);
        // Keeps the latest 10: the 11th message drops the oldest.
        if (chatMessages.size() > 10) {
            chatMessages.removeFirst();
        }
        return true;
    }

    /**
     * The room members as viewers (uid, nick name and avatar); null stays null.
     */
    private ViewerInfo[] toViewers(UserProfile[] members) {
        if (members == null) {
            return null;
        }
        List<ViewerInfo> result = new LinkedList<ViewerInfo>();
        for (UserProfile member : members) {
            // Null members are skipped, so the array can be shorter than the input.
            if (member == null) {
                continue;
            }
            ViewerInfo viewer = new ViewerInfo();
            viewer.uid = member.getUid();
            viewer.nickName = member.getNickName();
            viewer.avatarUrl = member.getAvatar();
            result.add(viewer);
        }
        return result.toArray(new ViewerInfo[0]);
    }

    private void resetViewers(ViewerInfo[] profiles) {
        // Clearing zeroes liveUserCount, so after the loop it equals the viewers actually added;
        // [A, B, A, self] gives 2.
        if (this.viewers != null) {
            viewers.clear();
            liveUserCount = 0;
        }
        if (profiles != null) {
            for (ViewerInfo profile : profiles) {
                addViewer(profile);
            }
        }
    }

    private boolean addViewer(ViewerInfo userInfo) {
        UserProfile loginUser = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        // The current user never appears in the viewer list.
        if (loginUser != null && loginUser.getUid().equals(userInfo.uid)) {
            return false;
        }
        if (viewers == null) {
            viewers = new LinkedList<>();
        }
        boolean existed = false;
        for (ViewerInfo temp : viewers) {
            existed = temp.uid.equals(userInfo.uid);
            if (existed) {
                break;
            }
        }
        if (!existed) {
            // The count rises for every new viewer even when the list is full: a 31st distinct
            // viewer gives count 31 but keeps 30 entries, dropping the oldest at the end.
            setLiveUserCount(getLiveUserCount() + 1);
            viewers.addFirst(userInfo);
            if (viewers.size() > 30) {
                viewers.removeLast();
            }
            return true;
        }
        return false;
    }

    public boolean onMatchUserJoin(UserProfile joinedUser, String roomId) {
        // Both ids must be non-empty and equal to the current room.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(getRoomId2()) || (!roomId.equals(getRoomId2()))) {
            return false;
        }
        if (joinedUser == null) {
            return false;
        }
        LiveMatchUserJoinEvent event = new LiveMatchUserJoinEvent();
        event.joinedUser = joinedUser;
        EventBus.getDefault().post(event);
        return true;
    }

    private boolean leaveGame(String roomId, String uid) {
        // The roomId parameter is compared as a game id: it must equal the stored gameId, which is
        // then settled with "0" and cleared, so a second call does nothing.
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(getGameId()) && roomId.equals(getGameId())) {
            LogicVideoGameMgr.getSingleton().requestSettleCall(uid, roomId, "0");
            setGameId(null);
            return true;
        }
        return false;
    }

    /**
     * Goes back into the live room the server reports this host in (after a reconnect): the room
     * is set when it differs, entered and its members refreshed.
     */
    public void enterRoom(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // A different room id resets the status to preparing so enterLive also sends the host
        // request; the same id keeps the current status.
        if (!roomId.equals(getRoomId2())) {
            setRoomId(roomId);
            setLiveStatus(2);
        }
        enterLive();
        requestRoomDetail();
    }

    /**
     * While living, an incoming call is a viewer matched into the room: its game is kept for
     * settling and the viewer's card is shown instead of the call page.
     */
    public boolean interceptCall(UserProfile caller, String gameId) {
        if (!isLiving() || TextUtils.isEmpty(gameId)) {
            return false;
        }
        // The game id is stored before the join check, so it stays set even when the caller is
        // null and false is returned.
        setGameId(gameId);
        return onMatchUserJoin(caller, getRoomId2());
    }

    /**
     * Fixed value, used as the countdown argument in startGameListening.
     */
    public int getMaxViewerCount() {
        return 20;
    }

    /**
     * value carries the countdown tick for 88003; success tells whether a viewer or chat change
     * took effect for 88002.
     */
    public static class LiveEvent extends EventBase {
        public boolean success;
        public int value;
    }

    /**
     * Posted by openRoom once a room is set to preparing.
     */
    public static class LiveStatusEvent extends EventBase {

    }

    /**
     * Posted by onMatchUserJoin with the viewer matched into this room.
     */
    public static class LiveMatchUserJoinEvent extends EventBase {
        public UserProfile joinedUser;
    }

    /**
     * Posted for act 7 pushes; the sender fields stay null when the chat message or its sender is
     * missing.
     */
    public static class LiveGiftEvent extends EventBase {
        public String giftId;
        public String giftImage;
        public String senderId;
        public String senderAvatar;
        public boolean sentByMe;
    }
}
