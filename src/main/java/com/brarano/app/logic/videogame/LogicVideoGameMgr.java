package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.LogicForbiddenUserMgr;
import com.brarano.app.logic.LogicRelationMgr;
import com.brarano.app.logic.call.CallSessionMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.live.LogicLiveMgr;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.request.HostStatusRequest;
import com.brarano.app.logic.request.ReportRequest;
import com.brarano.app.logic.request.UserCallStatusResponse;
import com.brarano.app.logic.request.store.AccountBindInfo;
import com.brarano.app.logic.request.store.AuthData;
import com.brarano.app.logic.request.store.AuthStateRequest;
import com.brarano.app.logic.request.store.AuthStateResponse;
import com.brarano.app.logic.request.store.AuthSubmitRequest;
import com.brarano.app.logic.request.store.BroadcastRequest;
import com.brarano.app.logic.request.store.CallInfoRequest;
import com.brarano.app.logic.request.store.CallMatchResponse;
import com.brarano.app.logic.request.store.CallProtocol;
import com.brarano.app.logic.request.store.CallRecordRequest;
import com.brarano.app.logic.request.store.CallResultResponse;
import com.brarano.app.logic.request.store.CallTimeResponse;
import com.brarano.app.logic.request.store.CallerInfoResponse;
import com.brarano.app.logic.request.store.CardAddRequest;
import com.brarano.app.logic.request.store.CardAddResponse;
import com.brarano.app.logic.request.store.CardConsumeRequest;
import com.brarano.app.logic.request.store.CardCountResponse;
import com.brarano.app.logic.request.store.CardGiftRequest;
import com.brarano.app.logic.request.store.CardGiftResponse;
import com.brarano.app.logic.request.store.CardInfo;
import com.brarano.app.logic.request.store.FavoriteRequest;
import com.brarano.app.logic.request.store.FetchCommand;
import com.brarano.app.logic.request.store.GameConfigRequest;
import com.brarano.app.logic.request.store.GameData;
import com.brarano.app.logic.request.store.GameDataRequest;
import com.brarano.app.logic.request.store.GameDataResponse;
import com.brarano.app.logic.request.store.GameEndRequest;
import com.brarano.app.logic.request.store.GameTypeRequest;
import com.brarano.app.logic.request.store.GenderRequest;
import com.brarano.app.logic.request.store.GidPostCommand;
import com.brarano.app.logic.request.store.HangupRequest;
import com.brarano.app.logic.request.store.HeartbeatRequest;
import com.brarano.app.logic.request.store.RoomDataResponse;
import com.brarano.app.logic.request.store.InviteCodeRequest;
import com.brarano.app.logic.request.store.InviteCodeResponse;
import com.brarano.app.logic.request.store.InviteInfoProtocol;
import com.brarano.app.logic.request.store.LiveUserInfoRequest;
import com.brarano.app.logic.request.store.LiveUserInfoResponse;
import com.brarano.app.logic.request.store.PriceListResponse;
import com.brarano.app.logic.request.store.PriceOptions;
import com.brarano.app.logic.request.store.PriceRequest;
import com.brarano.app.logic.request.store.PriceSwitchRequest;
import com.brarano.app.logic.request.store.PriceSwitchResponse;
import com.brarano.app.logic.request.store.QuestionInfo;
import com.brarano.app.logic.request.store.LiveRoomPush;
import com.brarano.app.logic.request.store.UserInfoRequest;
import com.brarano.app.logic.request.store.RejectCallRequest;
import com.brarano.app.logic.request.store.ReportReason;
import com.brarano.app.logic.request.store.ReportReasonRequest;
import com.brarano.app.logic.request.store.ReportReasonResponse;
import com.brarano.app.logic.request.store.ResourceTypeRequest;
import com.brarano.app.logic.request.store.ResourceTypeResponse;
import com.brarano.app.logic.request.store.StreamCallRequest;
import com.brarano.app.logic.request.store.StreamCallResponse;
import com.brarano.app.logic.request.store.StreamCardAddRequest;
import com.brarano.app.logic.request.store.StreamCardAddResponse;
import com.brarano.app.logic.request.store.TaskList;
import com.brarano.app.logic.request.store.TaskSubmitRequest;
import com.brarano.app.logic.request.store.TaskSubmitResponse;
import com.brarano.app.logic.request.store.UserCallStatusRequest;
import com.brarano.app.logic.request.store.VcrUrlRequest;
import com.brarano.app.logic.request.store.VcrUrlResponse;
import com.brarano.app.logic.request.store.VerifyCodeRequest;
import com.brarano.app.logic.request.store.VerifyCodeResponse;
import com.brarano.app.logic.request.store.WithdrawInfo;
import com.brarano.app.logic.request.store.WithdrawRequest;
import com.brarano.app.logic.videogame.countdown.Countdown;
import com.brarano.app.logic.videogame.countdown.HandlerCountdown;
import com.brarano.app.logic.videogame.countdown.TickListener;
import com.brarano.app.logic.videogame.countdown.TimeoutCountdown;
import com.brarano.app.logic.videogame.model.AddTimeNotice;
import com.brarano.app.logic.videogame.model.BlockedUser;
import com.brarano.app.logic.videogame.model.CallPush;
import com.brarano.app.logic.videogame.model.MediaItem;
import com.brarano.app.logic.videogame.model.UserAssets;
import com.brarano.app.logic.videogame.model.UserProfile;
import com.brarano.app.logic.videogame.model.VGUserInfo;
import com.brarano.app.logic.videogame.model.RechargeFlags;
import com.brarano.app.logic.videogame.model.VideoGameCallInfo;
import com.brarano.app.network.RequestManager;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.ResourceUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton through getSingleton; the constructor is public and builds its
 * own timers, so any second instance would hold separate timers and call state that the reply
 * handlers of the singleton never touch.
 */
public class LogicVideoGameMgr extends BaseLogicMgr {

    public static String MODE_1 = "1";
    public static String MODE_2 = "2";
    public static String MODE_3 = "3";
    public static String MODE_4 = "4";
    public static String MODE_5 = "5";
    public static String MODE_6 = "6";
    /**
     * Fallback play time in seconds, used when the server sends no positive timer. These static
     * values are not final, but initTimers reads them once when the instance is built, so a later
     * change reaches only the fallback uses and not the first durations of the timers.
     */
    public static int DEFAULT_CALL_TIMEOUT = 120;
    /**
     * Default ringing length: the first duration of callTimer and retryTimer, the length
     * startDefaultCallTimer uses, and the fallback when a call reply brings callTime 0.
     */
    public static int DEFAULT_RING_TIME = 60;
    public static int DEFAULT_ACCEPT_TIME = 60;
    /**
     * Seconds between heartbeats; the heartbeat timer's listener restarts the timer after each
     * send, which makes the sends repeat.
     */
    public static int HEARTBEAT_INTERVAL = 10;
    public static int DEFAULT_WAIT;
    public static int DEFAULT_STEP = 1;
    /**
     * First duration of callTimeoutTimer; startStreamCallTimers replaces it with the ringing
     * length of each stream call.
     */
    public static int STREAM_RETRY_INTERVAL = 20;
    public static int REPORT_TIME = 20;
    /**
     * Period of the match loop that restartMatchTimer keeps alive until stopMatchTimer.
     */
    public static int MATCH_RETRY_INTERVAL = 5;
    /**
     * Ringing length of a direct match call (case 186) when the server's expriseTime is 0.
     */
    public static int DEFAULT_EXPIRE_TIME = 30;
    private static LogicVideoGameMgr instance;
    /**
     * Countdowns built once in initTimers and reused for every call: later code stops them and
     * sets new durations instead of replacing them.
     */
    private Countdown callTimer;
    private Countdown ringTimer;
    private Countdown playTimer;
    private Countdown retryTimer;
    private Countdown callTimeoutTimer;
    private Countdown heartbeatTimer;
    private Countdown matchTimer;
    private Countdown reportTimer;
    private CommentInfo commentInfo;
    private CardInfo lastInfo;
    private CallListener callListener;
    private UserProfile userInfo;
    private UserProfile callerInfo;
    /**
     * The call being set up or played. Its game id filters notices in onGameNotice, onCallClosed
     * and applyAddTime, and the push handlers replace it with a new CallData built from each push.
     */
    private CallProtocol.CallData currentGame;
    /**
     * Small-game state of the current call, set by onGameNotice when a notice carries a vgId and
     * cleared on close or teardown; every send method returns at once while it is null.
     */
    private GameData currentGameData;
    private AccountBindInfo accountInfo;
    private UserProfile peerUserInfo;
    private GameNotice endNotice;
    private GameNotice gameNotice;
    /**
     * A single VgTimeEvent that postTimeEvent reuses for every tick of every timer.
     */
    private VgTimeEvent timeEvent;
    private TaskList.TaskItem[] tasks;
    private InviteInfoProtocol.InviteInfo inviteInfo;
    private ReportReason[] cardList;
    private CardInfo[] adventureList;
    private CardInfo[] truthList;
    /**
     * The id passed as tid to hang-ups and stream requests. isSelfCaller compares it with the own
     * uid; onIncomingCall and startGameAsCaller store the own uid here, the other push handlers
     * store the push's from uid.
     */
    private String peerUserId = "";
    /**
     * Set when sendGameAction is called with state 1; nothing in this class sets it back to false.
     */
    private boolean paidOnce = false;
    /**
     * Keeps getInviteInfo from sending a second invite request until its reply (case 120) clears
     * it.
     */
    private boolean dataRequesting = false;
    /**
     * True once the call is answered; onCallAccepted ignores a repeated accept while both this and
     * inCall are set.
     */
    private boolean callAccepted = false;
    private boolean isIncomingCall = false;
    /**
     * beginCall clears it; the accept, hang-up, close and failure paths set it. The retry timer
     * hangs up only while it is false, so once set no timed hang-up follows.
     */
    private boolean callEnding = false;
    /**
     * While true, the incoming-call and push handlers ignore a new ring, and requestWatchStatus
     * sends nothing.
     */
    private boolean inCall = false;
    /**
     * Own uid of the online-state request in flight; requestResourceType skips a repeat for the
     * same uid until case 94 sets it back to null.
     */
    private String lastResourceTypeUserId = null;
    /**
     * Reply types that onAsynThread forwards to the main thread; getSingleton fills it, any other
     * type is dropped.
     */
    private ArrayList<Integer> handledMsgTypes = new ArrayList<>();
    /**
     * A notice event held back while MainTabActivity is paused; dispatchPendingNoticeEvent posts
     * it later.
     */
    private GameNoticeEvent pendingNoticeEvent = null;
    /**
     * Each pending flag blocks a second request of its kind until its reply case clears it: this
     * one by 188, joinPending by 185, favoritePending by 186, dataPending by 116 and
     * liveInfoPending by 105.
     */
    private boolean callRecordPending = false;
    private boolean joinPending = false;
    private boolean favoritePending = false;
    /**
     * Set by restartMatchTimer and cleared by stopMatchTimer, so it is true exactly while the
     * match loop runs; case 186 starts a direct call at once only while it is set.
     */
    private boolean chatLocked = false;
    private boolean dataPending = false;
    private boolean liveInfoPending = false;
    /**
     * Main-looper handler passed to every countdown at construction.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Round and step states of the current game, the newest last; getNextRound, getNextStep,
     * isNewerState and isInFinalState read only the top entry, initialize clears the list and
     * removeLocalAction trims it.
     */
    private List<CallState> stateStack = new ArrayList<>();
    /**
     * A raw websocket message stored by setPendingWsMessage and handed back to RequestManager by
     * flushPendingWsMessage.
     */
    private String pendingWsMessage = null;
    /**
     * Type-1 user messages of the current call, in arrival order (postUserMessage adds them).
     */
    private List<ChatMessage> chatMessages = new ArrayList<>();
    /**
     * The last small-game push read from a game notice; the dice bid state is taken from it.
     */
    private LiveRoomPush liveRoomPush;
    /**
     * True once a bid on point 1 was made in the current dice round: ones are no longer wild.
     */
    private boolean diceOnesCalled = false;
    /**
     * Host chosen by selectHost or setTargetUid; getCurrentHost falls back to the cached profile
     * of this uid when the main list has no current item.
     */
    private String targetUid;
    /**
     * Last flags given to setRechargeFlags, kept even when there was no profile to copy them into.
     */
    private RechargeFlags rechargeFlags;
    /**
     * Two players with five dice each.
     */
    private static final int DICE_TOTAL = 10;

    /**
     * Builds all timers before anything else can run; getSingleton then fills the forwarded reply
     * types.
     */
    public LogicVideoGameMgr() {
        initTimers();
    }

    /**
     * Returns the newest state, the last element, or null when the stack is empty, so callers read
     * an empty stack as round 0, step 0.
     */
    private CallState peekState() {
        List<CallState> list = stateStack;
        CallState state;
        if (list != null && list.size() > 0) {
            List<CallState> states = stateStack;
            state = states.get(states.size() - 1);
        } else {
            state = null;
        }
        return state;
    }

    /**
     * Formats the left-user text with the current game's nickname, or with an empty name when
     * there is no game or the nickname is null or empty.
     */
    private void showUserLeftToast() {
        CallProtocol.CallData game = getSingleton().getCurrentGame();
        String name = game != null && !StringUtils.isNullOrEmpty(game.getNickName()) ? game.getNickName() : "";
        ToastUtils.show(StringUtils.format(ResourceUtils.getString(com.halolo.me.R.string.matched_user_leaved), new Object[]{name}));
    }

    /**
     * Common teardown for hang-ups and failed stream calls: callEnding is set as well, so the
     * retry timer's listener does nothing even if it is reached, and the ring tone stops. The
     * match loop is not touched.
     */
    private void resetCallState() {
        inCall = false;
        callEnding = true;
        currentGameData = null;
        resetTimers();
        CallRingPlayer.getInstance().stop();
    }

    /**
     * Each listener reads the manager's fields when it runs, not when it is created, so it acts on
     * whatever call is current at that moment.
     */
    private void initTimers() {
        // Ring timer: only reports its ticks to the screens as time events of type 1.
        ringTimer = new HandlerCountdown(handler, true, DEFAULT_ACCEPT_TIME, new TickListener() {
            @Override
            public void onTick(int remaining) {
                LogicVideoGameMgr.this.postTimeEvent(1, remaining);
            }
        });
        // Call timer: reports ticks as type 2. At zero, for a virtual call it ends the call
        // locally and posts a result 1 event under command 95, with no server request, so
        // listeners of that command see a failure exactly as if a reply had failed.
        callTimer = new HandlerCountdown(handler, false, DEFAULT_RING_TIME, new TickListener() {
            @Override
            public void onTick(int remaining) {
                LogicVideoGameMgr.this.postTimeEvent(2, remaining);
                if (remaining == 0 && LogicVideoGameMgr.this.currentGame != null && LogicVideoGameMgr.this.currentGame.isVirtalCall()) {
                    LogicVideoGameMgr.this.endCallLocally();
                    EventBase base = new VideoGameMgrEvent();
                    base.setResult(1);
                    base.setCommandId(95);
                    EventBus.getDefault().post(base);
                }
            }
        });
        // Play timer: reports ticks as type 3; startPlayTimer sets a new duration and starts it
        // again whenever time is added.
        playTimer = new HandlerCountdown(handler, false, DEFAULT_CALL_TIMEOUT, new TickListener() {
            @Override
            public void onTick(int remaining) {
                LogicVideoGameMgr.this.postTimeEvent(3, remaining);
            }
        });
        // Retry timer: its listener hangs up through hangupOnTimeout only while the call is still
        // in setup (callEnding false) and a game is set.
        retryTimer = new TimeoutCountdown(handler, false, DEFAULT_RING_TIME, new TickListener() {
            @Override
            public void onTick(int remaining) {
                if (!LogicVideoGameMgr.this.callEnding && LogicVideoGameMgr.this.currentGame != null) {
                    LogicVideoGameMgr mgr = LogicVideoGameMgr.this;
                    mgr.hangupOnTimeout(mgr.peerUserId, LogicVideoGameMgr.this.currentGame.getGameId());
                }
            }
        });
        // Stream timeout timer: its listener re-sends the stream call request for the current game
        // with the game's remote stream.
        callTimeoutTimer = new TimeoutCountdown(handler, false, STREAM_RETRY_INTERVAL, new TickListener() {
            @Override
            public void onTick(int remaining) {
                if (LogicVideoGameMgr.this.currentGame != null) {
                    LogicVideoGameMgr mgr = LogicVideoGameMgr.this;
                    mgr.startStreamCall(mgr.peerUserId, LogicVideoGameMgr.this.currentGame.getGameId(), LogicVideoGameMgr.this.currentGame.getRemoteStream());
                }
            }
        });
        // Heartbeat timer: sends one heartbeat for the current game and restarts itself, so
        // heartbeats continue until the timer is stopped or no game is set when it fires.
        heartbeatTimer = new TimeoutCountdown(handler, false, HEARTBEAT_INTERVAL, new TickListener() {
            @Override
            public void onTick(int remaining) {
                if (LogicVideoGameMgr.this.currentGame != null) {
                    LogicVideoGameMgr mgr = LogicVideoGameMgr.this;
                    mgr.sendHeartbeat(mgr.currentGame.getGameId());
                    LogicVideoGameMgr.this.restartHeartbeatTimer();
                }
            }
        });
        // Match timer: requests the record list and restarts itself with no condition, so the loop
        // runs until stopMatchTimer; while a record request is pending, requestGiftList drops the
        // new one.
        matchTimer = new TimeoutCountdown(handler, false, MATCH_RETRY_INTERVAL, new TickListener() {
            @Override
            public void onTick(int remaining) {
                LogicVideoGameMgr.this.requestGiftList();
                LogicVideoGameMgr.this.restartMatchTimer();
            }
        });
        // Report timer: only reports its ticks as type 4.
        reportTimer = new HandlerCountdown(handler, false, REPORT_TIME, new TickListener() {
            @Override
            public void onTick(int remaining) {
                LogicVideoGameMgr.this.postTimeEvent(4, remaining);
            }
        });
    }

    /**
     * Resets and starts the heartbeat again; used both by the timer's own listener and by
     * startCallTimer.
     */
    private void restartHeartbeatTimer() {
        Countdown timer = heartbeatTimer;
        if (timer != null) {
            timer.reset();
            heartbeatTimer.start();
        }
    }

    /**
     * Sets chatLocked even when the timer is missing; case 186 reads that flag as the sign that
     * the match loop runs.
     */
    private void restartMatchTimer() {
        Countdown timer = matchTimer;
        if (timer != null) {
            timer.reset();
            matchTimer.start();
        }
        chatLocked = true;
    }

    /**
     * The fast path returns a built instance without locking; the first caller builds it under the
     * class lock and registers the reply types. A new request type needs its number added below,
     * or onAsynThread drops its reply and onMainThread never sees it.
     */
    public static LogicVideoGameMgr getSingleton() {
        LogicVideoGameMgr current = LogicVideoGameMgr.instance;
        if (current != null) {
            return current;
        }
        synchronized (LogicVideoGameMgr.class) {
            if (instance == null) {
                instance = new LogicVideoGameMgr();
                // A fresh instance always has a list, so this branch clears it; the order of the
                // values added below does not matter because onAsynThread only calls contains.
                if (instance.handledMsgTypes == null) {
                    instance.handledMsgTypes = new ArrayList<>();
                } else {
                    instance.handledMsgTypes.clear();
                }
                instance.handledMsgTypes.add(Integer.valueOf(81));
                instance.handledMsgTypes.add(Integer.valueOf(83));
                instance.handledMsgTypes.add(Integer.valueOf(84));
                instance.handledMsgTypes.add(Integer.valueOf(85));
                instance.handledMsgTypes.add(Integer.valueOf(86));
                instance.handledMsgTypes.add(Integer.valueOf(87));
                instance.handledMsgTypes.add(Integer.valueOf(88));
                instance.handledMsgTypes.add(Integer.valueOf(89));
                instance.handledMsgTypes.add(Integer.valueOf(90));
                instance.handledMsgTypes.add(Integer.valueOf(91));
                instance.handledMsgTypes.add(Integer.valueOf(92));
                instance.handledMsgTypes.add(Integer.valueOf(93));
                instance.handledMsgTypes.add(Integer.valueOf(94));
                instance.handledMsgTypes.add(Integer.valueOf(95));
                instance.handledMsgTypes.add(Integer.valueOf(96));
                instance.handledMsgTypes.add(Integer.valueOf(97));
                instance.handledMsgTypes.add(Integer.valueOf(98));
                instance.handledMsgTypes.add(Integer.valueOf(99));
                instance.handledMsgTypes.add(Integer.valueOf(100));
                instance.handledMsgTypes.add(Integer.valueOf(101));
                instance.handledMsgTypes.add(Integer.valueOf(102));
                instance.handledMsgTypes.add(Integer.valueOf(104));
                instance.handledMsgTypes.add(Integer.valueOf(105));
                instance.handledMsgTypes.add(Integer.valueOf(106));
                instance.handledMsgTypes.add(Integer.valueOf(107));
                instance.handledMsgTypes.add(Integer.valueOf(109));
                instance.handledMsgTypes.add(Integer.valueOf(111));
                instance.handledMsgTypes.add(Integer.valueOf(112));
                instance.handledMsgTypes.add(Integer.valueOf(116));
                instance.handledMsgTypes.add(Integer.valueOf(110));
                instance.handledMsgTypes.add(Integer.valueOf(118));
                instance.handledMsgTypes.add(Integer.valueOf(119));
                instance.handledMsgTypes.add(Integer.valueOf(120));
                instance.handledMsgTypes.add(Integer.valueOf(121));
                instance.handledMsgTypes.add(Integer.valueOf(80));
                instance.handledMsgTypes.add(Integer.valueOf(122));
                instance.handledMsgTypes.add(Integer.valueOf(65));
                instance.handledMsgTypes.add(Integer.valueOf(126));
                instance.handledMsgTypes.add(Integer.valueOf(127));
                instance.handledMsgTypes.add(Integer.valueOf(129));
                instance.handledMsgTypes.add(Integer.valueOf(130));
                instance.handledMsgTypes.add(Integer.valueOf(131));
                instance.handledMsgTypes.add(Integer.valueOf(181));
                instance.handledMsgTypes.add(Integer.valueOf(182));
                instance.handledMsgTypes.add(Integer.valueOf(183));
                instance.handledMsgTypes.add(Integer.valueOf(184));
                instance.handledMsgTypes.add(Integer.valueOf(186));
                instance.handledMsgTypes.add(Integer.valueOf(185));
                instance.handledMsgTypes.add(Integer.valueOf(187));
                instance.handledMsgTypes.add(Integer.valueOf(188));
            }
        }
        return instance;
    }

    /**
     * Stops every timer except matchTimer, so the match loop survives any call teardown; only
     * stopMatchTimer ends it.
     */
    private void stopAllTimers() {
        Countdown ring = ringTimer;
        if (ring != null) {
            ring.stop();
        }
        Countdown call = callTimer;
        if (call != null) {
            call.stop();
        }
        Countdown play = playTimer;
        if (play != null) {
            play.stop();
        }
        stopRetryTimer();
        stopCallTimeoutTimer();
        stopHeartbeatTimer();
        stopReportTimer();
    }

    private void stopCallTimeoutTimer() {
        Countdown timer = callTimeoutTimer;
        if (timer != null) {
            timer.stop();
        }
    }

    private void stopHeartbeatTimer() {
        Countdown timer = heartbeatTimer;
        if (timer != null) {
            timer.stop();
        }
    }

    private void stopReportTimer() {
        Countdown timer = reportTimer;
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * Clearing chatLocked here tells case 186 that the loop has ended, so a later match reply
     * shows the outgoing screen instead of starting the call directly.
     */
    private void stopMatchTimer() {
        Countdown timer = matchTimer;
        if (timer != null) {
            timer.stop();
        }
        chatLocked = false;
    }

    /**
     * Runs when the stream call reply succeeds: stops the ringing timers, marks the call accepted
     * and starts play time from the game's timer, or 120 s when that is 0 or less. The peer comes
     * from the user cache, or is a bare profile holding only the uid; setPeerUserInfo keeps the
     * old peer unless the uid differs.
     */
    private void onStreamCallAccepted(String tid) {
        callEnding = true;
        stopAllTimers();
        inCall = true;
        callAccepted = true;
        CallRingPlayer.getInstance().stop();
        MeowApp.getInstance().setInVideoCall(true);
        UserProfile user = LogicVGUserInfoMgr.getSingleton().getUserInfo(tid);
        if (user == null) {
            user = new UserProfile();
            user.setUid(tid);
        }
        int timer = 0;
        if (getCurrentGame() != null) {
            timer = getCurrentGame().getTimer();
        }
        startPlayTimer(timer <= 0 ? DEFAULT_CALL_TIMEOUT : timer);
        setPeerUserInfo(user);
    }

    private void stopRetryTimer() {
        Countdown timer = retryTimer;
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * Sends the code stored in AppPrefs; dataPending drops repeat calls until reply 116 clears it,
     * whatever its result.
     */
    public void requestAuthCode() {
        if (dataPending) {
            return;
        }
        dataPending = true;
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setCode(AppPrefs.getCode());
        RequestManager.getInstance().request(request, this);
    }

    public CardInfo[] getTruthList() {
        return truthList;
    }

    /**
     * When the own auth state is 3 it answers locally with a success event for command 92 and no
     * data, so listeners handle it like the server reply; otherwise it asks the server, and case
     * 92 updates the profile.
     */
    public void checkUserStatus() {
        UserProfile user = userInfo;
        if (user != null && user.getAuthState() == 3) {
            VideoGameMgrEvent event = new VideoGameMgrEvent();
            event.setResult(0);
            event.setCommandId(92);
            event.setData((Object) null);
            EventBus.getDefault().post(event);
        } else {
            AuthStateRequest request = new AuthStateRequest();
            RequestManager.getInstance().request(request, this);
        }
    }

    public CallProtocol.CallData getCurrentGame() {
        return currentGame;
    }

    /**
     * Returns 10 when there is no current game.
     */
    public int getWaitTime2() {
        CallProtocol.CallData game = currentGame;
        if (game != null) {
            return game.getWaitTime();
        }
        return 10;
    }

    /**
     * True when peerUserId holds the own uid, which onIncomingCall and startGameAsCaller store;
     * MeowApp's uid must be non-null, since equals is called on it.
     */
    public boolean isSelfCaller() {
        if (MeowApp.getInstance().getUid().equals(peerUserId)) {
            return true;
        }
        return false;
    }

    public boolean isJoinPending() {
        return joinPending;
    }

    public boolean isPaidOnce() {
        return paidOnce;
    }

    /**
     * True only when the newest state is round 10, step 6, the stage at which getNextRound and
     * getNextStep stop advancing.
     */
    public boolean isInFinalState() {
        List<CallState> list = stateStack;
        if (list != null && list.size() != 0) {
            List<CallState> states = stateStack;
            CallState topState = states.get(states.size() - 1);
            if (topState.getRound() == 10 && topState.getStep() == 6) {
                return true;
            }
        }
        return false;
    }

    public boolean isChatLocked() {
        return chatLocked;
    }

    public boolean isInCall() {
        return inCall;
    }

    /**
     * Hands the held message back once and clears it in both cases, so a second call does nothing.
     */
    public void flushPendingWsMessage() {
        if (!StringUtils.isNullOrEmpty(pendingWsMessage)) {
            RequestManager.getInstance().reciveWSMessage(pendingWsMessage);
        }
        pendingWsMessage = null;
    }

    /**
     * Same as stopAllTimers, so the match loop keeps running.
     */
    public void resetTimers() {
        stopAllTimers();
    }

    public void clearCallUserId() {
        if (getCurrentGame() != null) {
            getCurrentGame().setUserId(null);
        }
    }

    public void clearCallerInfo() {
        peerUserInfo = null;
    }

    /**
     * Sends the sum of the own game values as the score, with 0 for a null array; example: own
     * values {3, 5, 2} send 10.
     */
    public void reportGameState() {
        GameData data = currentGameData;
        if (data == null) {
            return;
        }
        int score = sum(data.getMyGameData());
        VideoGameRoomBridge bridge = VideoGameRoomBridge.getSingleton();
        GameData game = currentGameData;
        bridge.sendGameState(game.vgId, score, 0, game.gT, 1, userInfo);
    }

    /**
     * Sends -1 as both score and state, with kind 2 instead of the 1 that the other state sends
     * use.
     */
    public void reportGameEnd() {
        if (currentGameData == null) {
            return;
        }
        VideoGameRoomBridge bridge = VideoGameRoomBridge.getSingleton();
        GameData game = currentGameData;
        bridge.sendGameState(game.vgId, -1, -1, game.gT, 2, userInfo);
    }

    public void requestCallRecords() {
        FetchCommand command = new FetchCommand();
        RequestManager.getInstance().request(command, this);
    }

    public TaskList.TaskItem[] getTasks() {
        return tasks;
    }

    /**
     * Ends the call on this side only, with no request sent: the peer is added to the call records
     * and removed from CallTracker, while callEnding and callAccepted stay as they were.
     */
    public void endCallLocally() {
        inCall = false;
        stopAllTimers();
        CallRingPlayer.getInstance().stop();
        if (getPeerUserInfo() != null) {
            VideoCallRecordMgr.getSingleton().addRecord(getPeerUserInfo());
            CallTracker.getInstance().remove(getPeerUserInfo().getUid());
        }
    }

    /**
     * Skipped while in a call; case 132 and syncState call it to fetch the host status.
     */
    public void requestWatchStatus() {
        if (!isInCall()) {
            HostStatusRequest request = new HostStatusRequest();
            RequestManager.getInstance().request(request, this);
        }
    }

    /**
     * Fetches nothing: it only marks a profile verified when its auth state is 1 and it is not yet
     * marked, then returns the stored profile or null.
     */
    public UserProfile getUserInfoOrRefresh() {
        UserProfile user = userInfo;
        if (user != null && !user.isIdentityVerified() && userInfo.getAuthState() == 1) {
            userInfo.setIdentityVerified(true);
        }
        return userInfo;
    }

    /**
     * Starts or restarts the match loop, which also sets chatLocked, then sends one match request;
     * favoritePending drops repeats until case 186, whose handling depends on the chatLocked set
     * here.
     */
    public void requestCardInfo() {
        if (favoritePending) {
            return;
        }
        restartMatchTimer();
        favoritePending = true;
        FavoriteRequest request = new FavoriteRequest();
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Sends the record request the match loop repeats; callRecordPending drops calls until case
     * 188 clears it, so a slow reply does not pile up one request per loop period.
     */
    public void requestGiftList() {
        if (callRecordPending) {
            return;
        }
        callRecordPending = true;
        CallRecordRequest request = new CallRecordRequest();
        RequestManager.getInstance().request(request, this);
    }

    public void requestLiveState() {
        GameDataRequest request = new GameDataRequest();
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Fills the own profile from the user-info cache only when none is stored yet; an existing
     * profile is left as it is.
     */
    public void loadUserInfoIfMissing() {
        if (userInfo == null) {
            UserProfile self = LogicVGUserInfoMgr.getSingleton().getSelfInfo();
            if (self != null) {
                copyUserInfo(self, false);
            }
        }
    }

    /**
     * Sends the live-user request whose reply (case 105) fills the live, auth and count fields of
     * the own profile; repeats are dropped until that reply arrives.
     */
    public void requestPriceList() {
        if (liveInfoPending) {
            return;
        }
        LiveUserInfoRequest request = new LiveUserInfoRequest();
        RequestManager.getInstance().request(request, this);
        liveInfoPending = true;
    }

    public CardInfo[] getAdventureList() {
        return adventureList;
    }

    public void requestGameConfig() {
        GameConfigRequest request = new GameConfigRequest();
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Starts an outgoing call to userId with fromType 0, the same as callHost.
     */
    @Deprecated
    public void mockIncommingCall(String userId) {
        startCall(userId, 0);
    }

    public AccountBindInfo getAccountInfo() {
        return accountInfo;
    }

    public GameData getCurrentGameData() {
        return currentGameData;
    }

    /**
     * Clears the game's user id and stops the match loop before sending the join; joinPending
     * drops repeats until case 185.
     */
    public void requestJoinGame(String gid) {
        if (joinPending) {
            return;
        }
        clearCallUserId();
        stopMatchTimer();
        joinPending = true;
        GidPostCommand command = new GidPostCommand();
        command.setGid(gid);
        RequestManager.getInstance().request(command, this);
    }

    public void requestCallInfo(String tid) {
        CallInfoRequest request = new CallInfoRequest();
        request.setTid(tid);
        RequestManager.getInstance().request(request, this);
    }

    public GameNotice getEndNotice() {
        return endNotice;
    }

    /**
     * Null until the invite info has arrived through getInviteInfo and case 120.
     */
    public String getMyInviteCode() {
        InviteInfoProtocol.InviteInfo info = inviteInfo;
        if (info != null) {
            return info.getMyCode();
        }
        return null;
    }

    /**
     * Runs off the main thread; types missing from handledMsgTypes are dropped here and never
     * reach onMainThread.
     */
    @Override
    public void onAsynThread(Message msg) {
        if (handledMsgTypes.contains(msg.what)) {
            sendToMainThread(msg);
        }
    }

    /**
     * Handles every forwarded reply: the switch updates the cached state, and unless a case sets
     * post to false, a VideoGameMgrEvent with the reply's result code and message type is posted
     * at the end, also for cases that break early.
     */
    @Override
    public void onMainThread(Message msg) {
        VideoGameMgrEvent event = new VideoGameMgrEvent();
        Bundle res;
        if (msg != null) {
            res = msg.getData();
        } else {
            res = null;
        }
        int what = msg.what;
        // Some responses are handled here without posting a result event
        boolean post = true;
        int errorCode;
        // A reply without a bundle counts as failure with code 1.
        if (res != null) {
            errorCode = res.getInt("result");
        } else {
            errorCode = 1;
        }
        switch (what) {
            // Success triggers a fetch of the call records; the event is posted either way.
            case 80:
                if (errorCode == 0) {
                    requestCallRecords();
                }
                break;
            // Clears dataPending on any result; on success stores the bind info and copies its
            // diamond string as a number into the own profile.
            case 116: {
                dataPending = false;
                if (errorCode == 0) {
                    VerifyCodeResponse rsp = (VerifyCodeResponse) res.getSerializable("resp");
                    if (rsp != null && rsp.getData() != null) {
                        accountInfo = rsp.getData();
                        if (userInfo != null && accountInfo.getDiamond() != null) {
                            userInfo.setDiamond(Integer.parseInt(accountInfo.getDiamond()));
                        }
                    }
                }
                break;
            }
            // Stores the report reasons that both getReportReasons and getRankList return.
            case 126: {
                if (errorCode == 0) {
                    ReportReasonResponse rsp = (ReportReasonResponse) res.getSerializable("resp");
                    if (rsp != null && rsp.getData() != null) {
                        cardList = rsp.getData();
                    }
                }
                break;
            }
            // Adds the gifted cards to the own count only when the reply's uid matches the own
            // uid, ignoring case; example: 4 cards and a reply cardCount of 3 give 7.
            case 100: {
                CardGiftRequest req = (CardGiftRequest) res.getSerializable("req");
                CardGiftResponse rsp = (CardGiftResponse) res.getSerializable("resp");
                if (errorCode == 0 && rsp != null && rsp.getData() != null) {
                    UserProfile user = userInfo;
                    if (user != null && user.getUid() != null && rsp.getData().getuId() != null
                            && user.getUid().equalsIgnoreCase(rsp.getData().getuId())) {
                        UserProfile self = userInfo;
                        self.setCardCount(self.getCardCount() + rsp.getData().getCardCount());
                    }
                }
                break;
            }
            // Replaces the own card count with the server's value.
            case 101: {
                CardCountResponse rsp = (CardCountResponse) res.getSerializable("resp");
                if (errorCode == 0 && rsp != null && rsp.getData() != null) {
                    UserProfile user = userInfo;
                    if (user != null) {
                        user.setCardCount(rsp.getData().getCardCount());
                    }
                }
                break;
            }
            // The interest is taken from the request that was sent, since the reply body is not
            // read.
            case 83: {
                GenderRequest req = (GenderRequest) res.getSerializable("req");
                if (errorCode == 0) {
                    UserProfile user = userInfo;
                    if (user != null && req != null) {
                        user.setInterest(req.getGender());
                    }
                }
                break;
            }
            // One handler for both types; only 107 marks the event as a caller change.
            case 84:
            case 107: {
                CallerInfoResponse rsp = (CallerInfoResponse) res.getSerializable("resp");
                if (errorCode == 0 && rsp != null && rsp.getData() != null) {
                    // The caller info describes the current user
                    if (("" + MeowApp.getInstance().getUid()).equals(rsp.getData().getUid())) {
                        CallListener listener = callListener;
                        if (listener != null) {
                            listener.onCallEvent(1, what == 107);
                        }
                        return;
                    }
                    // Outside a call the returned profile becomes the peer and callerInfo; during
                    // a call both stay as they are.
                    if (!inCall) {
                        setPeerUserInfo(rsp.getData());
                        callerInfo = rsp.getData();
                    }
                } else {
                    // On failure callerInfo is cleared always, the peer only outside a call.
                    callerInfo = null;
                    if (!inCall) {
                        clearCallerInfo();
                    }
                }
                event.setCallerChanged(what == 107);
                break;
            }
            // Success stores the call data and gives its game id to the room bridge; for a stream
            // call (non-empty remote stream) it starts ringing and stream retry with callTime, or
            // 60 s when that is 0.
            case 85: {
                CallProtocol.CallResponse rsp = (CallProtocol.CallResponse) res.getSerializable("resp");
                if (errorCode == 0 && rsp != null && rsp.getData() != null) {
                    currentGame = rsp.getData();
                    event.setData(currentGame);
                    VideoGameRoomBridge.getSingleton().setGameId(currentGame.getGameId());
                    if (!StringUtils.isNullOrEmpty(currentGame.getRemoteStream())) {
                        int callTime = currentGame.getCallTime();
                        startStreamCallTimers(callTime == 0 ? DEFAULT_RING_TIME : callTime);
                    }
                } else {
                    CallRingPlayer.getInstance().stop();
                }
                // Error data and the host list go into the event only for a failed reply that
                // carries error data.
                if (errorCode != 0 && rsp != null && rsp.getErrdata() != null) {
                    event.setErrData(rsp.getErrdata());
                    event.setData(rsp.getHostList());
                }
                // Any failure ends the call: inCall false, callEnding true, all timers stopped and
                // the game data dropped; the ring tone was already stopped in the else branch
                // above.
                if (errorCode != 0) {
                    inCall = false;
                    callEnding = true;
                    stopAllTimers();
                    currentGameData = null;
                }
                break;
            }
            // Error data and the host list are passed on whatever the result.
            case 86: {
                CallResultResponse rsp = (CallResultResponse) res.getSerializable("resp");
                if (rsp != null && rsp.getErrdata() != null) {
                    event.setErrData(rsp.getErrdata());
                }
                if (rsp != null && rsp.getHostList() != null) {
                    event.setData(rsp.getHostList());
                }
                // The server code 110107 is handled as an answered call: the call becomes
                // accepted, the remote stream is dropped, the code is put in the event and play
                // time starts from the game's timer (120 s when 0 or less).
                if (rsp != null && rsp.getErrcode() != null
                        && "110107".equals(rsp.getErrcode())) {
                    inCall = true;
                    callAccepted = true;
                    callEnding = true;
                    int timer = 0;
                    if (getCurrentGame() != null) {
                        getCurrentGame().setRemoteStream(null);
                        timer = getCurrentGame().getTimer();
                    }
                    event.setErrcode(rsp.getErrcode());
                    startPlayTimer(timer <= 0 ? DEFAULT_CALL_TIMEOUT : timer);
                    break;
                }
                // Any other reply clears the game's user id.
                clearCallUserId();
                break;
            }
            // Nothing is cached for this reply; only the result event is posted.
            case 87: {
                GameTypeRequest req = (GameTypeRequest) res.getSerializable("req");
                break;
            }
            // The errcode goes into the event first, so screens see it on failure too.
            case 88: {
                CardAddResponse rsp = (CardAddResponse) res.getSerializable("resp");
                if (rsp != null) {
                    event.setErrcode(rsp.getErrcode());
                }
                if (errorCode == 0 && rsp != null && rsp.getData() != null) {
                    if (rsp.getData().containsKey("cardOffset")) {
                        UserProfile user = userInfo;
                        if (user != null) {
                            user.setCardCount(user.getCardCount() - Integer.valueOf(rsp.getData()
                                    .get("cardOffset")).intValue());
                        }
                    }
                    // Extends play time by the reply's "timer" value, but only while a call runs;
                    // example: 12 cards and a cardOffset of 2 leave 10 before this step.
                    applyTimerExtension(rsp.getData());
                }
                break;
            }
            // Subtracts the number of cards from the request; example: 8 cards and a request num
            // of "3" leave 5.
            case 89: {
                CardConsumeRequest req = (CardConsumeRequest) res.getSerializable("req");
                if (errorCode == 0) {
                    UserProfile user = userInfo;
                    if (user != null && req != null) {
                        user.setCardCount(user.getCardCount() - Integer.valueOf(req.getNum()).intValue());
                    }
                }
                break;
            }
            // auth_state is parsed only when not blank; the event carries the data even when there
            // is no profile to update.
            case 92:
                if (errorCode == 0) {
                    AuthStateResponse rsp = (AuthStateResponse) res.getSerializable("resp");
                    if (rsp != null && rsp.getData() != null) {
                        if (userInfo != null) {
                            AuthData authData = rsp.getData();
                            if (!StringUtils.isBlank(authData.getAuth_state())) {
                                userInfo.setAuthState(Integer.parseInt(authData.getAuth_state()));
                            }
                        }
                        event.setData(rsp.getData());
                    }
                }
                break;
            // After a successful submit with a video, that video and its thumb are added to the
            // photo list with type value "2".
            case 93:
                if (errorCode == 0) {
                    AuthSubmitRequest req = (AuthSubmitRequest) res.getSerializable("req");
                    if (req != null && req.getData() != null
                            && !StringUtils.isNullOrEmpty(req.getData().getVideoUrl())) {
                        LogicVGPhotoListMgr.getSingleton()
                                .addMedia(req.getData().getVideoUrl(),
                                        req.getData().getVideoThumb(), "2");
                    }
                }
                break;
            // Clears lastResourceTypeUserId on any result so the next requestResourceType is sent;
            // on success the live state becomes the requested type id.
            case 94: {
                ResourceTypeRequest req = (ResourceTypeRequest) res.getSerializable("req");
                ResourceTypeResponse rsp = (ResourceTypeResponse) res.getSerializable("resp");
                lastResourceTypeUserId = null;
                if (errorCode == 0 && req != null) {
                    UserProfile user = userInfo;
                    if (user != null) {
                        user.setLiveState(req.getType_id());
                    }
                }
                break;
            }
            // Success starts play time from the game's timer (120 s when 0 or less) and asks the
            // user-info manager to refresh; failure only clears inCall.
            case 95:
                if (errorCode == 0) {
                    inCall = true;
                    int timer = 0;
                    if (getCurrentGame() != null) {
                        timer = getCurrentGame().getTimer();
                    }
                    startPlayTimer(timer <= 0 ? DEFAULT_CALL_TIMEOUT : timer);
                    LogicVGUserInfoMgr.getSingleton().setNeedRefresh(true);
                    break;
                }
                inCall = false;
                break;
            // Stores the dare and truth lists; a failed reply posts no event.
            case 104: {
                GameDataResponse rsp = (GameDataResponse) res.getSerializable("resp");
                if (errorCode == 0 && rsp != null && rsp.getData() != null) {
                    adventureList = rsp.getData().getAdventure();
                    truthList = rsp.getData().getTruth();
                    break;
                }
                post = false;
                break;
            }
            // Clears liveInfoPending on any result; the instanceof check keeps another
            // Serializable stored under "resp" from being cast.
            case 105: {
                liveInfoPending = false;
                LiveUserInfoResponse rsp = null;
                Serializable serializable = res.getSerializable("resp");
                if (serializable != null && serializable instanceof LiveUserInfoResponse) {
                    rsp = (LiveUserInfoResponse) serializable;
                }
                if (errorCode == 0 && rsp != null && rsp.getData() != null) {
                    UserProfile user = userInfo;
                    if (user != null) {
                        user.setLiveState(rsp.getData().getLive_state());
                        userInfo.setAuthState(rsp.getData().getAuth_state());
                        if (rsp.getData().getAgencyStatus() != null) {
                            userInfo.setAgencyStatus(rsp.getData().getAgencyStatus());
                        }
                        if (!StringUtils.isBlank(rsp.getData().getVcr_url())) {
                            userInfo.setVcrUrl(rsp.getData().getVcr_url());
                        }
                        if (!StringUtils.isBlank(rsp.getData().getAppraise_cnt())) {
                            userInfo.setAppraiseCnt(rsp.getData().getAppraise_cnt());
                        }
                        userInfo.setVideoCount(rsp.getData().getVideoCount());
                        userInfo.setPrivateVideoCount(rsp.getData().getPrivateVideoCount());
                        userInfo.setGiftCnt(rsp.getData().getGiftCnt());
                        userInfo.setFollowCount(rsp.getData().getFollowCount());
                        UserProfile self = userInfo;
                        // Verified is recomputed from the new auth state, so a state other than 1
                        // clears it.
                        self.setIdentityVerified(self.getAuthState() == 1);
                        userInfo.setBindInvitecode(rsp.getData().getBindInvitecode());
                        userInfo.setVipStatus(rsp.getData().getVipStatus());
                        userInfo.setVipDesc(rsp.getData().getVipDesc());
                    }
                }
                break;
            }
            // The VCR url comes from the request, and it is stored only when present and not
            // rejected by StringUtils.isInvalid.
            case 106: {
                VcrUrlRequest req = (VcrUrlRequest) res.getSerializable("req");
                VcrUrlResponse rsp = (VcrUrlResponse) res.getSerializable("resp");
                if (errorCode == 0 && req != null && userInfo != null
                        && req.getVcr_01() != null
                        && !StringUtils.isInvalid(req.getVcr_01())) {
                    userInfo.setVcrUrl(req.getVcr_01());
                }
                break;
            }
            // Broadcast status becomes 1 or 0 from the request's flag.
            case 109: {
                BroadcastRequest req = (BroadcastRequest) res.getSerializable("req");
                if (errorCode == 0) {
                    UserProfile user = userInfo;
                    if (user != null && user != null) {
                        user.setBroadcastStatus(req.getbBroadCast().booleanValue() ? 1 : 0);
                    }
                }
                break;
            }
            case 110:
                if (errorCode == 0) {
                    PriceRequest req = (PriceRequest) res.getSerializable("req");
                    if (req != null && userInfo != null) {
                        // The price is parsed and stored back as text, so a request price of "007"
                        // is saved as "7".
                        int price = Integer.valueOf(req.getPrice());
                        userInfo.setPrice("" + price);
                    }
                }
                break;
            // Copies the price options into the own profile; lvNum is set only when numeric, so a
            // non-numeric value leaves the old level.
            case 111:
                if (errorCode == 0) {
                    PriceOptions.PriceOptionsResponse rsp = (PriceOptions.PriceOptionsResponse) res.getSerializable("resp");
                    if (rsp != null && rsp.getData() != null) {
                        UserProfile user = userInfo;
                        if (user != null) {
                            user.setMaxCard(rsp.getData().getMaxCard());
                            userInfo.setMinCard(rsp.getData().getMinCard());
                            userInfo.setPriceUnit(rsp.getData().getPriceUnit());
                            userInfo.setOneGameMin(rsp.getData().getOneGameMin());
                            userInfo.setFirstGameMin(rsp.getData().getFirstGameMin());
                            userInfo.setFirstPrice(rsp.getData().getFirstPrice());
                            userInfo.setFirstPriceUnit(rsp.getData().getFirstPriceUnit());
                            userInfo.setNewPriceUnit(rsp.getData().getNewPriceUnit());
                            userInfo.setPriceSwitch(rsp.getData().getPriceSwicth());
                            if (StringUtils.isNumeric(rsp.getData().getLvNum())) {
                                userInfo.setLvNum(Integer.valueOf(rsp.getData().getLvNum()).intValue());
                            }
                        }
                        event.setData(rsp.getData());
                    }
                }
                break;
            case 112:
                if (errorCode == 0) {
                    PriceListResponse rsp = (PriceListResponse) res.getSerializable("resp");
                    if (rsp.getData() != null) {
                        event.setData(rsp.getData());
                    }
                }
                break;
            // Keeps the task list for getTasks and for marking tasks done in case 119.
            case 118:
                if (errorCode == 0) {
                    TaskList.TaskListResponse rsp = (TaskList.TaskListResponse) res.getSerializable("resp");
                    if (rsp != null && rsp.getData() != null) {
                        tasks = rsp.getData();
                        event.setData(rsp.getData());
                    }
                }
                break;
            // Marks the first task whose id equals the submitted one, ignoring case, as status 2
            // and adds the reply's diamonds once; other tasks are untouched.
            case 119:
                if (errorCode == 0) {
                    TaskSubmitRequest req = (TaskSubmitRequest) res.getSerializable("req");
                    TaskSubmitResponse rsp = (TaskSubmitResponse) res.getSerializable("resp");
                    if (req != null && req.getTaskId() != null) {
                        TaskList.TaskItem[] items = tasks;
                        if (items != null) {
                            for (TaskList.TaskItem task : items) {
                                if (task.getTaskId() != null
                                        && task.getTaskId().equalsIgnoreCase(req.getTaskId())) {
                                    task.setStatus(2);
                                    if (rsp != null) {
                                        UserProfile user = userInfo;
                                        if (user != null) {
                                            user.setDiamond(user.getDiamond() + rsp.getDiamond());
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case 120:
                if (errorCode == 0) {
                    InviteInfoProtocol.InviteInfoResponse rsp = (InviteInfoProtocol.InviteInfoResponse) res.getSerializable("resp");
                    if (rsp != null && rsp.getData() != null) {
                        inviteInfo = rsp.getData();
                        event.setData(rsp.getData());
                    }
                }
                // Cleared on any result, so after a failure the next getInviteInfo call asks
                // again.
                dataRequesting = false;
                break;
            // A positive offset is added to the diamonds; the bound code is recorded in the invite
            // info when that has been loaded.
            case 121:
                if (errorCode == 0) {
                    InviteCodeResponse rsp = (InviteCodeResponse) res.getSerializable("resp");
                    InviteCodeRequest req = (InviteCodeRequest) res.getSerializable("req");
                    if (rsp != null && rsp.getOffset() > 0) {
                        UserProfile user = userInfo;
                        if (user != null) {
                            user.setDiamond(user.getDiamond() + rsp.getOffset());
                        }
                    }
                    if (req != null && !StringUtils.isInvalid(req.getInviteCode())) {
                        InviteInfoProtocol.InviteInfo info = inviteInfo;
                        if (info != null) {
                            info.setInviteCode(req.getInviteCode());
                        }
                    }
                }
                break;
            // On success a PayPal account in the request is remembered, and the withdrawn diamonds
            // are subtracted; example: 500 diamonds and a withdrawal of 200 leave 300.
            case 122:
                if (errorCode == 0) {
                    WithdrawRequest req = (WithdrawRequest) res.getSerializable("req");
                    if (req != null && userInfo != null) {
                        if (accountInfo != null && req.getInfo() != null
                                && req.getInfo().isPaypal()
                                && !StringUtils.isNullOrEmpty(req.getInfo().getPaypalAccount())) {
                            accountInfo.setPaypalAccount(req.getInfo().getPaypalAccount());
                        }
                        UserProfile user = userInfo;
                        user.setDiamond(user.getDiamond() - req.getDiamond());
                    }
                }
                break;
            // Selects the returned host in the main list and caches its profile, which is how
            // selectHost completes when the list did not hold the host.
            case 130:
                if (errorCode == 0) {
                    RoomDataResponse rsp = (RoomDataResponse) res.getSerializable("resp");
                    if (rsp != null && rsp.getData() != null) {
                        LogicVGMainMgr.getInstance().select(rsp.getData());
                        LogicVGUserInfoMgr.getSingleton().cacheUserInfo(rsp.getData());
                        event.setData(rsp.getData());
                    }
                }
                break;
            // Passes the peer's call status on to handleCallStatus and posts no event.
            case 131:
                if (errorCode == 0) {
                    UserCallStatusResponse rsp = (UserCallStatusResponse) res.getSerializable("resp");
                    if (rsp != null && rsp.getData() != null) {
                        handleCallStatus(rsp.getData());
                    }
                }
                post = false;
                break;
            // Fetches the host status, which requestWatchStatus skips during a call.
            case 132:
                Logger.info("MSG_VG_WSRECONNECT_CALLSTATUS!  get host status.");
                requestWatchStatus();
                break;
            // The errcode goes into the event first; on success the game takes the reply's remote
            // stream, the cardOffset is subtracted and play time is extended.
            case 181: {
                StreamCardAddResponse rsp = (StreamCardAddResponse) res.getSerializable("resp");
                if (rsp != null) {
                    event.setErrcode(rsp.getErrcode());
                }
                if (errorCode == 0 && rsp != null && rsp.getData() != null) {
                    if (getCurrentGame() != null) {
                        getCurrentGame().setRemoteStream(rsp.getRemoteStream());
                    }
                    if (rsp.getData().containsKey("cardOffset")) {
                        UserProfile user = userInfo;
                        if (user != null) {
                            user.setCardCount(user.getCardCount()
                                    - Integer.valueOf(rsp.getData().get("cardOffset")).intValue());
                        }
                    }
                    applyTimerExtension(rsp.getData());
                }
                break;
            }
            // The stream call counts as accepted only when the request named a target and the game
            // still has a remote stream.
            case 182: {
                String tid = null;
                StreamCallRequest req = (StreamCallRequest) res.getSerializable("req");
                if (req != null) {
                    tid = req.getTid();
                }
                if (errorCode == 0 && !StringUtils.isNullOrEmpty(tid) && getCurrentGame() != null
                        && !StringUtils.isNullOrEmpty(getCurrentGame().getRemoteStream())) {
                    onStreamCallAccepted(tid);
                    break;
                }
                // Otherwise the call is torn down and any error data goes into the event.
                resetCallState();
                StreamCallResponse rsp = (StreamCallResponse) res.getSerializable("resp");
                if (rsp != null && rsp.getErrdata() != null) {
                    event.setErrData(rsp.getErrdata());
                }
                break;
            }
            // The switch type comes from the request; the room list is refreshed only when the
            // user cache holds a self profile, and this class's own copy is updated separately.
            case 183:
                if (errorCode == 0) {
                    PriceSwitchRequest req = (PriceSwitchRequest) res.getSerializable("req");
                    PriceSwitchResponse rsp = (PriceSwitchResponse) res.getSerializable("resp");
                    UserProfile self = LogicVGUserInfoMgr.getSingleton().getSelfInfo();
                    if (self != null) {
                        self.setPriceSwitch(req.getType());
                        LogicVGRoomMgr.getInstance().refresh();
                    }
                    UserProfile user = userInfo;
                    if (user != null) {
                        user.setPriceSwitch(req.getType());
                    }
                }
                break;
            // The event is posted only when applyAddTime accepted the notice; a failure or missing
            // data posts nothing.
            case 184:
                if (errorCode == 0) {
                    CallTimeResponse rsp = (CallTimeResponse) res.getSerializable("resp");
                    if (rsp != null && rsp.getData() != null) {
                        post = applyAddTime(rsp.getData());
                        break;
                    }
                }
                post = false;
                break;
            case 185:
                joinPending = false;
                break;
            // Clears favoritePending, then on success stores the match call and its user as the
            // peer.
            case 186: {
                favoritePending = false;
                CallMatchResponse rsp = null;
                if (res.getSerializable("resp") != null) {
                    rsp = (CallMatchResponse) res.getSerializable("resp");
                }
                if (errorCode == 0 && rsp != null && rsp.getData() != null) {
                    currentGame = rsp.getData();
                    event.setData(currentGame);
                    UserProfile user = currentGame.getUserInfo();
                    setPeerUserInfo(user);
                    // While the match loop runs, a direct call starts at once; a match that is not
                    // direct waits, and the event is still posted.
                    if (isChatLocked()) {
                        if (currentGame.isDirectCall()) {
                            VideoGameRoomBridge.getSingleton().setGameId(currentGame.getGameId());
                            beginCall(currentGame.getUserId());
                            // Example: a stream call with callTime 0 and expriseTime 0 rings for
                            // 30 s; without a stream it rings for expriseTime with retry and
                            // heartbeat.
                            int expriseTime = currentGame.getExpriseTime();
                            if (expriseTime == 0) {
                                expriseTime = DEFAULT_EXPIRE_TIME;
                            }
                            if (!StringUtils.isNullOrEmpty(currentGame.getRemoteStream())) {
                                startStreamCallTimers(currentGame.getCallTime() > 0 ? currentGame.getCallTime()
                                        : expriseTime);
                            } else {
                                startCallTimer(true, expriseTime);
                            }
                        }
                        break;
                    }
                    // With the loop stopped, the outgoing screen is shown for the matched user
                    // instead.
                    showOutgoingDirectCall(user, currentGame);
                    break;
                }
                if (rsp != null && rsp.getErrdata() != null) {
                    event.setErrData(rsp.getErrdata());
                }
                break;
            }
            // The peer left: the call is torn down as on a close, a toast names the peer, and the
            // event is still posted.
            case 187:
                callEnding = true;
                resetTimers();
                isIncomingCall = false;
                inCall = false;
                showUserLeftToast();
                break;
            case 188:
                callRecordPending = false;
                break;
            default:
                break;
        }
        // The event carries the message type as command id and the result code; the server's info
        // text is added whenever the reply is a BaseResponse.
        if (post) {
            event.setResult(errorCode);
            event.setCommandId(msg.what);
            // the server's message of a refusal, for the screens that show it
            if (res != null && res.getSerializable("resp") instanceof com.brarano.app.logic.request.BaseResponse) {
                event.setInfo(((com.brarano.app.logic.request.BaseResponse) res.getSerializable("resp")).getInfo());
            }
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Returns the cached value at once and, when there is none and no request is pending, sends
     * one; the first caller gets null and the data arrives later with the case 120 event.
     */
    public InviteInfoProtocol.InviteInfo getInviteInfo() {
        if (inviteInfo == null && !dataRequesting) {
            InviteInfoProtocol.InviteInfoRequest request = new InviteInfoProtocol.InviteInfoRequest();
            RequestManager.getInstance().request(request, this);
            dataRequesting = true;
        }
        return inviteInfo;
    }

    public UserProfile getCallerInfo() {
        return callerInfo;
    }

    /**
     * Drops the account, task and invite data and the current call and stops the timers; the own
     * profile, the peer and the game data stay, and the match loop keeps running.
     */
    public void release() {
        accountInfo = null;
        tasks = null;
        inviteInfo = null;
        inCall = false;
        currentGame = null; // the previous user's call: its id would turn away the next user's notices
        stopAllTimers();
        CallRingPlayer.getInstance().stop();
    }

    /**
     * Returns {round, step} as getNextRound and getNextStep compute them.
     */
    public int[] getNextStage() {
        return new int[]{getNextRound(), getNextStep()};
    }

    /**
     * Examples: top state (3, 6) gives round 4; (3, 2) gives 3; (10, 6) stays 10; an empty stack
     * gives 1.
     */
    public int getNextRound() {
        List<CallState> list = stateStack;
        if (list != null && list.size() != 0) {
            List<CallState> states = stateStack;
            CallState topState = states.get(states.size() - 1);
            if (topState.getRound() < 10) {
                if (topState.getStep() == 6) {
                    return topState.getRound() + 1;
                }
                return topState.getRound();
            }
            return topState.getRound();
        }
        return 1;
    }

    /**
     * Examples: top state (3, 6) gives step 1 of the next round; (10, 6) stays at 6; (2, 3) gives
     * 4; an empty stack gives 1.
     */
    public int getNextStep() {
        List<CallState> list = stateStack;
        if (list != null && list.size() != 0) {
            List<CallState> states = stateStack;
            CallState topState = states.get(states.size() - 1);
            if (topState.getStep() == 6) {
                if (topState.getRound() < 10) {
                    return 1;
                }
                return 6;
            }
            return topState.getStep() + 1;
        }
        return 1;
    }

    /**
     * Posts the event deferNoticeEvent held and clears it, so each held event fires at most once.
     */
    public void dispatchPendingNoticeEvent() {
        if (pendingNoticeEvent != null) {
            Log.e("VideoGame", "getNoticeCallEvent");
            EventBus.getDefault().post(pendingNoticeEvent);
        }
        pendingNoticeEvent = null;
    }

    /**
     * Prefers the user-info cache's profile for the peer's uid and falls back to the stored one
     * when the cache has none.
     */
    public UserProfile getPeerUserInfo() {
        if (peerUserInfo != null) {
            UserProfile cached = LogicVGUserInfoMgr.getSingleton().getCachedUserInfo(peerUserInfo.getUid());
            if (cached != null) {
                return cached;
            }
        }
        return peerUserInfo;
    }

    public void requestReportReasons() {
        ReportReasonRequest request = new ReportReasonRequest();
        RequestManager.getInstance().request(request, this);
    }

    public ReportReason[] getReportReasons() {
        return cardList;
    }

    public void requestPriceOptions() {
        PriceOptions.PriceOptionsCommand request = new PriceOptions.PriceOptionsCommand();
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Tears the call down first; for a virtual call it stops there with no request. Otherwise
     * sends a hang-up with type 1 and, when isSelfCaller is false, records a missed call for the
     * peer; currentGame must be non-null, which the retry listener checks.
     */
    private void hangupOnTimeout(String tid, String gid) {
        inCall = false;
        callEnding = true;
        resetTimers();
        CallRingPlayer.getInstance().stop();
        if (currentGame.isVirtalCall()) {
            return;
        }
        HangupRequest request = new HangupRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setGid(gid);
        request.setTid(tid);
        request.setTypeId(1);
        RequestManager.getInstance().request(request, this);
        if (!isSelfCaller() && getPeerUserInfo() != null) {
            VideoCallRecordMgr.getSingleton().addMissed(getPeerUserInfo());
        }
    }

    /**
     * Runs for an accepted-call push addressed to this user and is ignored during a call. The peer
     * profile and peerUserId come from the push's from side, play time starts from the push timer
     * (120 s when 0 or less), and the event is held while the main tab is paused.
     */
    private void startGameAsCallee(CallPush push) {
        if (!isInCall()) {
            callEnding = true;
            stopAllTimers();
            inCall = true;
            callAccepted = true;
            int defaultTime = DEFAULT_CALL_TIMEOUT;
            startPlayTimer(push.getTimer() > 0 ? push.getTimer() : defaultTime);
            if (getCurrentGame() != null) {
                getCurrentGame().setRemoteStream(null);
            }
            CallRingPlayer.getInstance().stop();
            UserProfile user = new UserProfile();
            user.setNickName(push.getFromNickName());
            user.setAvatar(push.getFromAvatar());
            user.setUid(push.getFromUid());
            user.setPrice(push.getPrice());
            requestUserCallStatus(push.getFromUid());
            CallProtocol.CallData game = new CallProtocol.MatchCallInfo();
            game.setGameId(push.getGameId());
            game.setChannelKey(push.getChannelKey());
            game.setNotice(push.getNotice());
            game.setTruthCall(push.getTruthCall());
            game.setScene(push.getScene());
            game.setPriceList(push.getPriceList());
            GameNotice notice = new GameNotice();
            notice.setNotice(push.getNotice());
            notice.setReceptNotice(push.getReceptNotice());
            peerUserId = push.getFromUid();
            setPeerUserInfo(user);
            currentGame = game;
            gameNotice = notice;
            VideoGameRoomBridge.getSingleton().setGameId(currentGame.getGameId());
            GameNoticeEvent event = new GameNoticeEvent();
            event.setNotice(notice);
            event.setData(user);
            event.setCommandId(3);
            if (!deferNoticeEvent(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Runs for a ringing push addressed to this user and is ignored during a call: plays the
     * outgoing tone, begins the call with the sender as peer, asks for the sender's call status,
     * builds the call from the push and rings for 60 s with retry and heartbeat.
     */
    private void showOutgoingCall(CallPush push) {
        if (!isInCall()) {
            CallRingPlayer.getInstance().playOutgoing();
            UserProfile user = new UserProfile();
            user.setNickName(push.getFromNickName());
            user.setAvatar(push.getFromAvatar());
            user.setPrice(push.getPrice());
            user.setUid(push.getFromUid());
            beginCall(push.getFromUid());
            setPeerUserInfo(user);
            requestUserCallStatus(push.getFromUid());
            CallProtocol.CallData game = new CallProtocol.MatchCallInfo();
            game.setGameId(push.getGameId());
            game.setChannelKey(push.getChannelKey());
            game.setNotice(push.getNotice());
            game.setTruthCall(push.getTruthCall());
            game.setScene(push.getScene());
            game.setPriceList(push.getPriceList());
            GameNotice notice = new GameNotice();
            notice.setNotice(push.getNotice());
            notice.setReceptNotice(push.getReceptNotice());
            currentGame = game;
            gameNotice = notice;
            startDefaultCallTimer(true);
            VideoGameRoomBridge.getSingleton().setGameId(currentGame.getGameId());
            GameNoticeEvent event = new GameNoticeEvent();
            event.setNotice(notice);
            event.setData(user);
            event.setCommandId(18);
            EventBus.getDefault().post(event);
            if (!deferNoticeEvent(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * An explicit email wins; otherwise the bound email is used, and with neither nothing is sent.
     */
    public void withdrawToEmail(int diamond, String email) {
        WithdrawInfo info = new WithdrawInfo(2);
        if (!StringUtils.isBlank(email)) {
            info.setEmailAccount(email);
        } else {
            AccountBindInfo account = accountInfo;
            if (account == null || StringUtils.isBlank(account.getEmailAccount())) {
                return;
            }
            info.setEmailAccount(accountInfo.getEmailAccount());
        }
        info.setDiamond("" + diamond);
        WithdrawRequest request = new WithdrawRequest(info);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Null is ignored. The first profile is stored as it is; later ones replace it only when both
     * uids are known and differ, so a second profile for the same uid is dropped and one with a
     * null uid never replaces.
     */
    public void setPeerUserInfo(UserProfile user) {
        if (user == null) {
            return;
        }
        UserProfile current = peerUserInfo;
        if (current == null) {
            peerUserInfo = user;
            return;
        }
        if (current.getUid() != null && user.getUid() != null && !user.getUid().equals(peerUserInfo.getUid())) {
            peerUserInfo = user;
        }
    }

    /**
     * Marks an outgoing call in setup: in call but not accepted, not incoming, and callEnding
     * false so the retry timer may still hang up.
     */
    public void beginCall(String peerId) {
        inCall = true;
        callAccepted = false;
        isIncomingCall = false;
        peerUserId = peerId;
        callEnding = false;
    }

    public void updateVcrUrl(String url) {
        VcrUrlRequest request = new VcrUrlRequest();
        request.setVcr_01(url);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Skips a null or empty game id.
     */
    public void sendHeartbeat(String gid) {
        if (StringUtils.isNullOrEmpty(gid)) {
            return;
        }
        HeartbeatRequest request = new HeartbeatRequest();
        request.setGid(gid);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Skips a blank user id; the reply (case 131) is handled without posting an event.
     */
    public void requestUserCallStatus(String userId) {
        if (StringUtils.isBlank(userId)) {
            return;
        }
        UserCallStatusRequest request = new UserCallStatusRequest();
        request.setUserId(userId);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Holding an event replaces any held earlier; when the tab is not paused, or the event is
     * null, the held event is dropped and false tells the caller to post now.
     */
    public boolean deferNoticeEvent(GameNoticeEvent event) {
        boolean deferred;
        if (event != null && MainTabActivity.isPaused()) {
            this.pendingNoticeEvent = event;
            deferred = true;
        } else {
            this.pendingNoticeEvent = null;
            deferred = false;
        }
        return deferred;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    /**
     * Room pushes come first: room type "1" enters a live room and "3" a game room, and either
     * returns. Otherwise callType 1 goes to handleAcceptedCall and 2 to handleRingingCall; any
     * other value is ignored.
     */
    private void handleCallStatus(CallPush push) {
        if (push != null) {
            if (!TextUtils.isEmpty(push.getRoomType()) && !TextUtils.isEmpty(push.getRoomId())) {
                if ("1".equals(push.getRoomType())) {
                    LogicLiveMgr.getInstance().enterRoom(push.getRoomId());
                    return;
                }
                if ("3".equals(push.getRoomType())) {
                    LogicVGRoomMgr.getInstance().enterRoom(push.getRoomId());
                    return;
                }
            }
            int callType = push.getCallType();
            if (callType != 1) {
                if (callType == 2) {
                    handleRingingCall(push);
                }
            } else {
                handleAcceptedCall(push);
            }
        }
    }

    /**
     * Runs for an accepted-call push sent by this user: the peer profile comes from the push's to
     * side while peerUserId gets the from uid, which is the own uid. Play time starts from the
     * push timer (120 s when 0 or less).
     */
    private void startGameAsCaller(CallPush push) {
        if (!isInCall()) {
            callEnding = true;
            stopAllTimers();
            inCall = true;
            callAccepted = true;
            int defaultTime = DEFAULT_CALL_TIMEOUT;
            startPlayTimer(push.getTimer() > 0 ? push.getTimer() : defaultTime);
            CallRingPlayer.getInstance().stop();
            UserProfile user = new UserProfile();
            user.setNickName(push.getToNickName());
            user.setAvatar(push.getToAvatar());
            user.setUid(push.getToUid());
            CallProtocol.CallData game = new CallProtocol.MatchCallInfo();
            game.setGameId(push.getGameId());
            game.setChannelKey(push.getChannelKey());
            game.setNotice(push.getNotice());
            game.setTruthCall(push.getTruthCall());
            game.setScene(push.getScene());
            game.setPriceList(push.getPriceList());
            GameNotice notice = new GameNotice();
            notice.setNotice(push.getNotice());
            notice.setReceptNotice(push.getReceptNotice());
            peerUserId = push.getFromUid();
            setPeerUserInfo(user);
            currentGame = game;
            gameNotice = notice;
            VideoGameRoomBridge.getSingleton().setGameId(currentGame.getGameId());
            GameNoticeEvent event = new GameNoticeEvent();
            event.setNotice(notice);
            event.setData(user);
            event.setCommandId(19);
            if (!deferNoticeEvent(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Applies the invite-code binding and card count only when both the assets and a profile
     * exist.
     */
    public void applyUserAssets(UserAssets assets) {
        if (assets != null) {
            UserProfile user = userInfo;
            if (user != null) {
                user.setBindInvitecode(assets.getBindInvitecode());
                userInfo.setCardCount(assets.getCardCount());
            }
        }
    }

    /**
     * An explicit account wins; otherwise the bound PayPal account is used, and with neither
     * nothing is sent.
     */
    public void withdrawToPaypal(int diamond, String paypalAccount) {
        WithdrawInfo info = new WithdrawInfo(2);
        if (!StringUtils.isBlank(paypalAccount)) {
            info.setPaypalAccount(paypalAccount);
        } else {
            AccountBindInfo account = accountInfo;
            if (account == null || StringUtils.isBlank(account.getPaypalAccount())) {
                return;
            }
            info.setPaypalAccount(accountInfo.getPaypalAccount());
        }
        info.setDiamond("" + diamond);
        WithdrawRequest request = new WithdrawRequest(info);
        RequestManager.getInstance().request(request, this);
    }

    public CardInfo getLastInfo() {
        return lastInfo;
    }

    /**
     * The remote stream is sent along so the reply (case 181) can update the game's stream.
     */
    public void addStreamCard(String gid, String tid, String num, String remoteStream) {
        StreamCardAddRequest request = new StreamCardAddRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setNum(num);
        request.setTid(tid);
        request.setGid(gid);
        request.setRemoteStream(remoteStream);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Rings with the recharge tone when the push asks for it, takes the push's to side as peer,
     * rings for 20 s without retry and posts the event at once; returns false and does nothing
     * during a call.
     */
    public boolean showIncomingNotice(CallPush push) {
        if (!isInCall()) {
            boolean recharge = push == null ? false : push.isRechargeCall();
            CallRingPlayer.getInstance().playIncoming(recharge);
            UserProfile user = new UserProfile();
            user.setNickName(push.getToNickName());
            user.setAvatar(push.getToAvatar());
            user.setUid(push.getToUid());
            inCall = true;
            peerUserId = push.getFromUid();
            setPeerUserInfo(user);
            CallProtocol.CallData game = new CallProtocol.CallData();
            game.setGameId(push.getGameId());
            game.setChannelKey(push.getChannelKey());
            game.setNotice(push.getNotice());
            game.setTruthCall(push.getTruthCall());
            GameNotice notice = new GameNotice();
            notice.setNotice(push.getNotice());
            notice.setReceptNotice(push.getReceptNotice());
            currentGame = game;
            gameNotice = notice;
            isIncomingCall = true;
            startCallTimer(false, 20);
            VideoGameRoomBridge.getSingleton().setGameId(currentGame.getGameId());
            GameNoticeEvent event = new GameNoticeEvent();
            event.setNotice(notice);
            event.setData(user);
            event.setCommandId(1);
            EventBus.getDefault().post(event);
            return true;
        }
        return false;
    }

    /**
     * Stops every timer first, then runs the call timer and the stream retry timer for the same
     * number of seconds.
     */
    private void startStreamCallTimers(int seconds) {
        if (callTimeoutTimer != null) {
            stopAllTimers();
            callTimer.setDuration(seconds);
            callTimer.start();
            callTimeoutTimer.setDuration(seconds);
            callTimeoutTimer.start();
        }
    }

    /**
     * Leaves the call, sets the own live state to 0 and sends the refusal with this user as tid
     * and the caller as fid.
     */
    public void rejectCall(String fid, String gid) {
        inCall = false;
        UserProfile user = userInfo;
        if (user != null) {
            user.setLiveState(0);
        }
        resetTimers();
        RejectCallRequest request = new RejectCallRequest();
        request.setFid(fid);
        request.setGid(gid);
        request.setTid("" + MeowApp.getInstance().getUid());
        RequestManager.getInstance().request(request, this);
    }

    public boolean isCallAccepted() {
        if (callAccepted) {
            return true;
        }
        return false;
    }

    public List<CallState> getStateStack() {
        return stateStack;
    }

    public void requestResourceType(int typeId) {
        if (lastResourceTypeUserId != null && MeowApp.getInstance().getUid() != null
                && lastResourceTypeUserId.equals(MeowApp.getInstance().getUid())) {
            return;
        }
        lastResourceTypeUserId = MeowApp.getInstance().getUid();
        ResourceTypeRequest request = new ResourceTypeRequest();
        request.setType_id(typeId);
        RequestManager.getInstance().request(request, this);
    }

    public void submitAuth(AuthData authData) {
        if (authData == null) {
            return;
        }
        AuthSubmitRequest request = new AuthSubmitRequest();
        request.setCode(AppPrefs.getCode());
        request.setData(authData);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Order: call state first, then the small game is marked not playing, the outgoing tone and
     * request go out and the user becomes a recent contact, and only then are timers reset before
     * a fresh 60 s ring with retry and heartbeat.
     */
    public void startCall(String userId, int fromType) {
        beginCall(userId);
        GameData data = currentGameData;
        if (data != null) {
            data.setbSmallGamePlaying(false);
        }
        CallRingPlayer.getInstance().playOutgoing();
        CallProtocol.CallRequest request = new CallProtocol.CallRequest();
        request.setTid(userId);
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setFromType(fromType);
        RequestManager.getInstance().request(request, this);
        LogicRelationMgr.getSingleton().addRecentContact(userId);
        resetTimers();
        startDefaultCallTimer(true);
    }

    public void clearUserInfo() {
        userInfo = null;
    }

    /**
     * Skips codes that StringUtils.isInvalid rejects; case 121 records the code and adds any
     * diamond offset.
     */
    public void bindInviteCode(String inviteCode) {
        if (StringUtils.isInvalid(inviteCode)) {
            return;
        }
        InviteCodeRequest request = new InviteCodeRequest();
        request.setInviteCode(inviteCode);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * For typeId "0" it stops all timers and reports the current diamond balance to the listener
     * with type 0 before the request; for any type the small game is marked not playing and the
     * ring tone stops.
     */
    public void endGame(String fid, String gid, String typeId) {
        if (typeId.equals("0")) {
            stopAllTimers();
            CallListener listener = callListener;
            if (listener != null) {
                UserProfile user = userInfo;
                if (user != null) {
                    listener.onBalanceChanged(0, user.getDiamond());
                }
            }
        }
        GameData data = currentGameData;
        if (data != null) {
            data.setbSmallGamePlaying(false);
        }
        CallRingPlayer.getInstance().stop();
        GameEndRequest request = new GameEndRequest();
        request.setFid(fid);
        request.setGid(gid);
        request.setTid("" + MeowApp.getInstance().getUid());
        request.setTypeId(typeId);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * With no profile yet it copies every field; otherwise only identity fields are replaced, and
     * cover and country only when present. The label is copied when non-null, and command 81 is
     * posted with the profile in both cases.
     */
    public void updateUserInfo(UserProfile user) {
        if (user == null) {
            return;
        }
        UserProfile current = userInfo;
        if (current == null) {
            copyUserInfo(user, false);
        } else {
            current.setNickName(user.getNickName());
            userInfo.setBirthday(user.getBirthday());
            userInfo.setUid(user.getUid());
            userInfo.setAvatar(user.getAvatar());
            userInfo.setVipLevel(user.getVipLevel());
            userInfo.setGender(user.getGender());
            if (user.getVideoCover() != null) {
                userInfo.setVideoCover(user.getVideoCover());
            }
            if (user.getCountryCode() != null) {
                userInfo.setCountryCode(user.getCountryCode());
            }
            if (user.getCountryName() != null) {
                userInfo.setCountryName(user.getCountryName());
            }
        }
        if (user.getLabel() != null) {
            userInfo.setLabel(user.getLabel());
        }
        VideoGameMgrEvent event = new VideoGameMgrEvent();
        event.setCommandId(81);
        event.setResult(0);
        event.setData(userInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * Tears the call down and sends a hang-up carrying the given call status.
     */
    public void hangupWithStatus(String tid, String gid, int callStatus) {
        resetCallState();
        HangupRequest request = new HangupRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setGid(gid);
        request.setTid(tid);
        request.setCallStatus(callStatus);
        RequestManager.getInstance().request(request, this);
    }

    public GameNotice getGameNotice() {
        return gameNotice;
    }

    /**
     * When the push's from uid is the own uid it shows the incoming screen, when its to uid is the
     * own uid the outgoing one; with no own profile it does nothing.
     */
    private void handleRingingCall(CallPush push) {
        String toUid = push.getToUid();
        String fromUid = push.getFromUid();
        UserProfile self = getUserInfoOrRefresh();
        if (fromUid != null && self != null && self.getUid() != null && fromUid.equals(self.getUid())) {
            showIncomingCall(push);
        } else if (toUid != null && self != null && self.getUid() != null && toUid.equals(self.getUid())) {
            showOutgoingCall(push);
        }
    }

    /**
     * False only while the call timer runs and more time remains than expriseTime minus waitTime;
     * example: expire 30 and wait 10 give a limit of 20, so 25 s left blocks a hang-up and 15 s
     * allows it. A negative limit always allows it.
     */
    public boolean canHangup() {
        Countdown timer = callTimer;
        if (timer != null && timer.isRunning() && getCurrentGame() != null) {
            int remaining = callTimer.getRemainingTime();
            int limit = getCurrentGame().getExpriseTime() - getCurrentGame().getWaitTime();
            if (remaining > limit && limit >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sent with type 1; case 182 accepts the stream call on success or tears it down.
     */
    public void startStreamCall(String tid, String gid, String remoteStream) {
        StreamCallRequest request = new StreamCallRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setGid(gid);
        request.setTid(tid);
        request.setTypeId(1);
        request.setRemoteStream(remoteStream);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Replaces the duration instead of adding to it, so callers that extend time pass remaining
     * plus extra.
     */
    private void startPlayTimer(int seconds) {
        Countdown timer = playTimer;
        if (timer != null) {
            timer.setDuration(seconds);
            playTimer.start();
        }
    }

    public void addCard(String gid, String tid, String num) {
        CardAddRequest request = new CardAddRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setNum(num);
        request.setTid(tid);
        request.setGid(gid);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Stops the stream retry first; seconds of 0 or less reset the timer to its default duration
     * instead.
     */
    private void startRetryTimer(int seconds) {
        if (retryTimer != null) {
            stopCallTimeoutTimer();
            if (seconds > 0) {
                retryTimer.setDuration(seconds);
            } else {
                retryTimer.reset();
            }
            retryTimer.start();
        }
    }

    public void setPendingWsMessage(String message) {
        pendingWsMessage = message;
    }

    /**
     * Acts only when the message's game id equals the current one, ignoring case. Tears the call
     * down, sets a verified user's live state to 0 when the offset is negative, stores the end
     * notice and posts command 2, then clears the game data, chat messages, dice push and any held
     * notice.
     */
    public void onCallClosed(ChatMessage message, GameNotice notice) {
        CallProtocol.CallData game = new Gson().fromJson(new JSONObject(message.extra_params_video_game).toString(), CallProtocol.CallData.class);
        if (game != null && currentGame != null && game.getGameId() != null && currentGame.getGameId() != null
                && game.getGameId().equalsIgnoreCase(currentGame.getGameId())) {
            String userId = MeowApp.getInstance().getUid();
            String gameId = game.getGameId();
            CallEventReporter.getInstance().report(userId, gameId, "is_close_call");
            CallRingPlayer.getInstance().stop();
            UserProfile user = new UserProfile();
            user.setNickName(message.getSender().nickname);
            user.setAvatar(message.getSender().avatarId);
            user.setUid(message.getSender().userId);
            callEnding = true;
            resetTimers();
            isIncomingCall = false;
            inCall = false;
            if (notice.offset < 0) {
                UserProfile self = userInfo;
                if (self != null && self.isIdentityVerified()) {
                    userInfo.setLiveState(0);
                }
            }
            this.endNotice = notice;
            GameNoticeEvent event = new GameNoticeEvent();
            event.setNotice(notice);
            event.setData(user);
            event.setCommandId(2);
            EventBus.getDefault().post(event);
            currentGame.setVideoChatState(2);
            currentGameData = null;
            chatMessages.clear();
            liveRoomPush = null;
            deferNoticeEvent((GameNoticeEvent) null);
            clearCallUserId();
        }
    }

    /**
     * Accepted only while in a call and for an add-time notice of the current game; then the call
     * becomes accepted, the stream is dropped and play time restarts at the notice's timer (120 s
     * when 0).
     */
    private boolean applyAddTime(AddTimeNotice notice) {
        if (notice != null && notice.isAddTime() && getCurrentGame() != null && getCurrentGame().getGameId() != null && notice.getGameId() != null
                && notice.getGameId().equals(getCurrentGame().getGameId()) && isInCall()) {
            stopAllTimers();
            callAccepted = true;
            callEnding = true;
            if (getCurrentGame() != null) {
                getCurrentGame().setRemoteStream(null);
            }
            CallRingPlayer.getInstance().stop();
            int timer = notice.getTimer();
            startPlayTimer(timer == 0 ? DEFAULT_CALL_TIMEOUT : timer);
            return true;
        }
        return false;
    }

    /**
     * Routes like handleRingingCall: the own uid on the from side starts the game as caller, on
     * the to side as callee.
     */
    private void handleAcceptedCall(CallPush push) {
        String toUid = push.getToUid();
        String fromUid = push.getFromUid();
        UserProfile self = getUserInfoOrRefresh();
        if (fromUid != null && self != null && self.getUid() != null && fromUid.equals(self.getUid())) {
            startGameAsCaller(push);
        } else if (toUid != null && self != null && self.getUid() != null && toUid.equals(self.getUid())) {
            startGameAsCallee(push);
        }
    }

    /**
     * Tears the call down and sends a hang-up without type or call status; stopCall uses it.
     */
    @Deprecated
    public void hangup(String tid, String gid) {
        resetCallState();
        HangupRequest request = new HangupRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setGid(gid);
        request.setTid(tid);
        RequestManager.getInstance().request(request, this);
    }

    public void setGameType(String gid, String tid, int gameType) {
        GameTypeRequest request = new GameTypeRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setGameType("" + gameType);
        request.setTid(tid);
        request.setGid(gid);
        RequestManager.getInstance().request(request, this);
    }

    public void setUserInfoAndNotify(UserProfile user) {
        if (user != null && !StringUtils.isBlank(user.getUid())) {
            copyUserInfo(user, false);
            VideoGameMgrEvent event = new VideoGameMgrEvent();
            event.setCommandId(81);
            event.setResult(0);
            event.setData(userInfo);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Sends only when the wanted state differs from the profile's, where "1" means on; with no
     * profile it always sends. Example: switch "1" and enabled true send nothing.
     */
    public void updatePriceSwitch(boolean enabled) {
        UserProfile user = userInfo;
        String on = "1";
        if (user != null && (user.getPriceSwitch() != null && "1".equals(userInfo.getPriceSwitch())) == enabled) {
            return;
        }
        PriceSwitchRequest request = new PriceSwitchRequest();
        request.setType(!enabled ? "0" : on);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Copies field by field into this class's own profile, creating it when missing, and rebuilds
     * each media item as a new object; verified is then recomputed from the copied auth state.
     */
    private void copyUserInfo(UserProfile user, boolean refresh) {
        if (user != null) {
            if (userInfo == null) {
                userInfo = new UserProfile();
            }
            userInfo.setNickName(user.getNickName());
            userInfo.setAvatar(user.getAvatar());
            userInfo.setCountryName(user.getCountryName());
            userInfo.setCountryCode(user.getCountryCode());
            userInfo.setSignature(user.getSignature());
            userInfo.setVideoCover(user.getVideoCover());
            userInfo.setLabel(user.getLabel());
            userInfo.setLevel(user.getLevel());
            userInfo.setAge(user.getAge());
            userInfo.setUid(user.getUid());
            userInfo.setBirthday(user.getBirthday());
            userInfo.setInterest(user.getInterest());
            userInfo.setLiveState(user.getLiveState());
            userInfo.setAuthState(user.getAuthState());
            userInfo.setAnchorType(user.getAnchorType());
            userInfo.setCardCount(user.getCardCount());
            userInfo.setDiamond(user.getDiamond());
            userInfo.setIdentityVerified(user.isIdentityVerified());
            userInfo.setAppraiseCnt(user.getAppraiseCnt());
            userInfo.setGender(user.getGender());
            userInfo.setVcrUrl(user.getVcrUrl());
            userInfo.setVipLevel(user.getVipLevel());
            userInfo.setPriceUnit(user.getPriceUnit());
            userInfo.setPrice(user.getPrice());
            userInfo.setVipLevel(user.getVipLevel());
            userInfo.setPriceDesc(user.getPriceDesc());
            userInfo.setLvNum(user.getLvNum());
            userInfo.setAgencyStatus(user.getAgencyStatus());
            userInfo.setBindInvitecode(user.getBindInvitecode());
            UserProfile self = userInfo;
            self.setIdentityVerified(self.getAuthState() == 1);
            userInfo.setMaxCard(user.getMaxCard());
            userInfo.setMinCard(user.getMinCard());
            userInfo.setFollowCount(user.getFollowCount());
            userInfo.setFansCount(user.getFansCount());
            userInfo.setAudioPrice(user.getAudioPrice());
            userInfo.setVideoPrice(user.getVideoPrice());
            userInfo.setChatVideoPrice(user.getChatVideoPrice());
            userInfo.setChatVideoRatio(user.getChatVideoRatio());
            MediaItem[] items = user.getMediaList();
            if (items != null && items.length > 0) {
                MediaItem[] copies = new MediaItem[items.length];
                for (int i = 0; i < items.length; i++) {
                    copies[i] = new MediaItem();
                    copies[i].setUrl(items[i].getUrl());
                    copies[i].setId(items[i].getId());
                    copies[i].setThumb(items[i].getThumb());
                    copies[i].setType(items[i].getType());
                }
                userInfo.setMediaList(copies);
            }
        }
    }

    /**
     * Parses the game from the message's game parameters; a game id that differs from the current
     * one, or any id when there is no current game, is marked in CallSessionMgr, and every call
     * with an id is reported.
     */
    public void onIncomingCall(ChatMessage message, GameNotice notice) {
        HashMap<String, String> extra_params_video_game;
        CallProtocol.CallData game;
        if (message != null && (extra_params_video_game = message.extra_params_video_game) != null) {
            JSONObject object = new JSONObject(extra_params_video_game);
            game = new Gson().fromJson(object.toString(), CallProtocol.MatchCallInfo.class);
        } else {
            game = null;
        }
        if (game != null && !StringUtils.isNullOrEmpty(game.getGameId())) {
            CallProtocol.CallData current = currentGame;
            if (current == null || !StringUtils.isNullOrEmpty(current.getGameId()) && !currentGame.getGameId().equals(game.getGameId())) {
                CallSessionMgr.getInstance().markGame(game.getGameId());
            }
            String userId = MeowApp.getInstance().getUid();
            String gameId = game.getGameId();
            CallEventReporter.getInstance().report(userId, gameId, "is_get_call");
        }
        // Outside a call LogicLiveMgr may take the call first; otherwise it rings, stores the
        // parsed game, sets peerUserId to the own uid and rings for 60 s without retry, holding
        // the event while the tab is paused.
        if (!isInCall()) {
            UserProfile user = new UserProfile();
            user.setNickName(message.getSender().nickname);
            user.setAvatar(message.getSender().avatarId);
            user.setUid(message.getSender().userId);
            user.setCountryName(message.getSender().countryName);
            if (game != null && LogicLiveMgr.getInstance().interceptCall(user, game.getGameId())) {
                return;
            }
            boolean recharge = notice == null ? false : notice.isRechargeCall();
            CallRingPlayer.getInstance().playIncoming(recharge);
            inCall = true;
            peerUserId = "" + MeowApp.getInstance().getUid();
            setPeerUserInfo(user);
            if (game != null) {
                currentGame = game;
            }
            this.gameNotice = notice;
            isIncomingCall = true;
            startDefaultCallTimer(false);
            if (!StringUtils.isBlank(user.getUid())) {
                (new String[1])[0] = user.getUid();
            }
            VideoGameRoomBridge.getSingleton().setGameId(currentGame.getGameId());
            GameNoticeEvent event = new GameNoticeEvent();
            event.setNotice(notice);
            event.setData(user);
            event.setCommandId(1);
            currentGame.setVideoChatState(1);
            if (!deferNoticeEvent(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Mutates and reposts the one shared event, so a subscriber that keeps it sees later ticks'
     * values.
     */
    private void postTimeEvent(int type, int time) {
        if (timeEvent == null) {
            timeEvent = new VgTimeEvent();
        }
        timeEvent.setTime(time);
        timeEvent.setType(type);
        EventBus.getDefault().post(timeEvent);
    }

    private void startDefaultCallTimer(boolean withRetry) {
        startCallTimer(withRetry, DEFAULT_RING_TIME);
    }

    /**
     * Only type-1 messages are kept and posted; returns false for others or null.
     */
    private boolean postUserMessage(ChatMessage message) {
        if (message != null && message.getType() == 1) {
            chatMessages.add(message);
            VgUMessageEvent event = new VgUMessageEvent();
            event.setMessage(message);
            EventBus.getDefault().post(event);
            return true;
        }
        return false;
    }

    public boolean isIncomingCall() {
        return isIncomingCall;
    }

    /**
     * State 1 also marks paidOnce before the state is sent.
     */
    public void sendGameAction(int action, int state) {
        if (currentGameData == null) {
            return;
        }
        if (state == 1) {
            paidOnce = true;
        }
        VideoGameRoomBridge bridge = VideoGameRoomBridge.getSingleton();
        GameData game = currentGameData;
        bridge.sendGameState(game.vgId, action, state, game.gT, 1, userInfo);
    }

    public void sendGameSwitch(boolean enabled) {
        if (currentGameData == null) {
            return;
        }
        VideoGameRoomBridge bridge = VideoGameRoomBridge.getSingleton();
        GameData game = currentGameData;
        bridge.sendGameSwitch(game.vgId, enabled, game.gT, 9, userInfo);
    }

    /**
     * Ignores a null profile or one with a blank uid; unlike setUserInfoAndNotify it posts no
     * event.
     */
    public void setUserInfo(UserProfile user) {
        if (user != null && !StringUtils.isBlank(user.getUid())) {
            copyUserInfo(user, false);
        }
    }

    /**
     * Besides sending the report, it marks the user forbidden with value 2 and adds it to the
     * block list right away, whatever the reply.
     */
    public void reportUser(String uid, String reason, String fromType, String type, String content) {
        ReportRequest request = new ReportRequest();
        request.setUid(uid);
        request.setReason(reason);
        request.setFromType(fromType);
        request.setType(type);
        request.setContent(content);
        RequestManager.getInstance().request(request, this);
        LogicForbiddenUserMgr.getSingleton().addForbidden(uid, 2);
        BlockedUser blockedUser = new BlockedUser();
        blockedUser.setUserId(uid);
        BlockListMgr.getInstance().add(blockedUser);
    }

    /**
     * Runs for a ringing push sent by this user: the peer is the push's to side, it rings with the
     * recharge tone when asked and for 60 s without retry, holding the event while paused.
     */
    public void showIncomingCall(CallPush push) {
        if (!isInCall()) {
            boolean recharge = push == null ? false : push.isRechargeCall();
            CallRingPlayer.getInstance().playIncoming(recharge);
            UserProfile user = new UserProfile();
            user.setNickName(push.getToNickName());
            user.setAvatar(push.getToAvatar());
            user.setUid(push.getToUid());
            inCall = true;
            peerUserId = push.getFromUid();
            setPeerUserInfo(user);
            CallProtocol.CallData game = new CallProtocol.MatchCallInfo();
            game.setGameId(push.getGameId());
            game.setChannelKey(push.getChannelKey());
            game.setNotice(push.getNotice());
            game.setTruthCall(push.getTruthCall());
            game.setScene(push.getScene());
            game.setPriceList(push.getPriceList());
            GameNotice notice = new GameNotice();
            notice.setNotice(push.getNotice());
            notice.setReceptNotice(push.getReceptNotice());
            currentGame = game;
            gameNotice = notice;
            isIncomingCall = true;
            startDefaultCallTimer(false);
            if (!StringUtils.isBlank(user.getUid())) {
                (new String[1])[0] = user.getUid();
            }
            VideoGameRoomBridge.getSingleton().setGameId(currentGame.getGameId());
            GameNoticeEvent event = new GameNoticeEvent();
            event.setNotice(notice);
            event.setData(user);
            event.setCommandId(1);
            if (!deferNoticeEvent(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Used by case 186 once the match loop has stopped: begins the call, takes the notice text
     * from the game and rings for 60 s with retry and heartbeat.
     */
    private void showOutgoingDirectCall(UserProfile user, CallProtocol.CallData game) {
        if (!isInCall() && user != null && game != null) {
            CallRingPlayer.getInstance().playOutgoing();
            beginCall(user.getUid());
            GameNotice notice = new GameNotice();
            notice.setNotice(game.getNotice());
            currentGame = game;
            gameNotice = notice;
            startDefaultCallTimer(true);
            VideoGameRoomBridge.getSingleton().setGameId(currentGame.getGameId());
            GameNoticeEvent event = new GameNoticeEvent();
            event.setNotice(notice);
            event.setData(user);
            event.setCommandId(18);
            EventBus.getDefault().post(event);
            if (!deferNoticeEvent(event)) {
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Seconds of 0 or less reset the call timer to its default; withRetry also starts the retry
     * timer with the same seconds and the heartbeat loop.
     */
    private void startCallTimer(boolean withRetry, int seconds) {
        Countdown timer = callTimer;
        if (timer != null) {
            if (seconds > 0) {
                timer.setDuration(seconds);
            } else {
                timer.reset();
            }
            callTimer.start();
            if (withRetry) {
                startRetryTimer(seconds);
                restartHeartbeatTimer();
            }
        }
    }

    /**
     * Only the side for which isSelfCaller is true extends play time, and only for a notice of the
     * current game; example: 45 s left and a timer of 60 restart the countdown at 105.
     */
    private void addPlayTime(GameData data) {
        if (data != null && !StringUtils.isNullOrEmpty(data.gid) && getCurrentGame() != null && !StringUtils.isNullOrEmpty(getCurrentGame().getGameId()) && isSelfCaller() && getCurrentGame().getGameId().equals(data.gid)) {
            String gid = data.gid;
            int timer = data.getTimer();
            Countdown countdown = playTimer;
            if (countdown != null && timer > 0) {
                startPlayTimer(countdown.getRemainingTime() + timer);
            }
        }
    }

    /**
     * Runs only in a call with a running play timer and a positive "timer" value; a non-numeric
     * value is caught and ignored. Example: 30 s left and "timer" "60" give 90.
     */
    private void applyTimerExtension(HashMap<String, String> map) {
        if (getCurrentGame() != null && isInCall() && map != null && map.containsKey("timer")) {
            try {
                int timer = Integer.parseInt(map.get("timer"));
                if (playTimer != null && playTimer.isRunning() && timer > 0) {
                    startPlayTimer(playTimer.getRemainingTime() + timer);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * A repeated accept during an answered call is ignored; otherwise every timer stops and the
     * stream is dropped.
     */
    public void onCallAccepted(ChatMessage message, GameNotice notice) {
        if (isInCall() && callAccepted) {
            Log.e("VideoGame", "vgNoticeAccept vgAddTime bCallAccept=" + callAccepted);
            return;
        }
        callEnding = true;
        stopAllTimers();
        if (notice.isAccepted()) {
            inCall = true;
            callAccepted = true;
            MeowApp.getInstance().setInVideoCall(true);
        } else {
            inCall = false;
            callAccepted = false;
        }
        if (getCurrentGame() != null) {
            getCurrentGame().setRemoteStream(null);
        }
        CallRingPlayer.getInstance().stop();
        UserProfile user = new UserProfile();
        user.setNickName(message.getSender().nickname);
        user.setAvatar(message.getSender().avatarId);
        user.setUid(message.getSender().userId);
        user.setGender(message.getSender().gender);
        // On acceptance play time starts (120 s when the timer is 0); a cardCount in the message
        // replaces the own count and posts a command 101 success so card screens refresh. Command
        // 3 is posted whether accepted or not.
        if (notice.isAccepted()) {
            int timer = notice.getTimer();
            startPlayTimer(timer == 0 ? DEFAULT_CALL_TIMEOUT : timer);
            if (message.extra_params_video_game.containsKey("cardCount")) {
                String cardCount = message.extra_params_video_game.get("cardCount");
                UserProfile self = userInfo;
                if (self != null) {
                    self.setCardCount(Integer.valueOf(cardCount).intValue());
                }
                EventBase base = new VideoGameMgrEvent();
                base.setCommandId(101);
                base.setResult(0);
                EventBus.getDefault().post(base);
            }
        }
        setPeerUserInfo(user);
        GameNoticeEvent event = new GameNoticeEvent();
        event.setNotice(notice);
        event.setData(user);
        event.setCommandId(3);
        EventBus.getDefault().post(event);
    }

    public void setCommentInfo(CommentInfo info) {
        commentInfo = info;
    }

    /**
     * Builds a CommentInfo from score, comma-split tags and keys; the second setCommandId wins, so
     * the event goes out as command 16.
     */
    public void onComment(ChatMessage message) {
        if (message != null) {
            GameNoticeEvent event = new GameNoticeEvent();
            CommentInfo info = new CommentInfo();
            HashMap<String, String> extra_params_video_game = message.extra_params_video_game;
            if (extra_params_video_game != null) {
                if (extra_params_video_game.containsKey("score")) {
                    info.setScore(Integer.valueOf(message.extra_params_video_game.get("score")).intValue());
                }
                boolean hasTags = message.extra_params_video_game.containsKey("tags");
                String tags;
                if (hasTags) {
                    tags = message.extra_params_video_game.get("tags");
                } else {
                    tags = null;
                }
                info.setKeys(message.extra_params_video_game.containsKey("keys") ? message.extra_params_video_game.get("keys") : null);
                if (tags != null) {
                    info.setTags(tags.split(","));
                }
            }
            if (message != null && message.getSender() != null) {
                info.setAvatarUrl(message.getSender().avatarId);
                info.setNickName(message.getSender().nickname);
            }
            info.setTime(DateUtils.format(message.getMsgTime(), "yyyy-MM-dd"));
            event.setCommandId(125);
            event.setData(info);
            event.setCommandId(16);
            setCommentInfo(info);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Examples with top state (2, 3): (2, 4) is newer, (2, 3) and (1, 9) are not, (3, 0) is; an
     * empty stack compares against (0, 0).
     */
    public boolean isNewerState(int round, int step) {
        CallState state = peekState();
        int currentRound;
        int currentStep;
        if (state != null) {
            currentRound = state.getRound();
            currentStep = state.getStep();
        } else {
            currentStep = 0;
            currentRound = 0;
        }
        if (round < currentRound) {
            return false;
        }
        return round != currentRound || step > currentStep;
    }

    /**
     * Drops notices of another game when both ids are known; a notice without a game id is always
     * handled.
     */
    public void onGameNotice(GameData data, ChatMessage message) {
        String gid;
        if (data != null) {
            gid = data.gid;
        } else {
            gid = null;
        }
        if (getCurrentGame() != null && !TextUtils.isEmpty(getCurrentGame().getGameId()) && !TextUtils.isEmpty(gid)
                && !gid.equals(getCurrentGame().getGameId())) {
            return;
        }
        // The small-game state (bids, turn, dice) travels in the message's game parameters.
        if (data instanceof LiveRoomPush) {
            LiveRoomPush push = (LiveRoomPush) data;
            // acT 0 resets the ones rule for a new round, and a bid (acT 1) on point 1 sets it.
            if (push.getAcT() == 0) {
                diceOnesCalled = false;
            } else if (push.getAcT() == 1 && push.getcPoint() == 1) {
                diceOnesCalled = true;
            }
            liveRoomPush = push;
            LogicLiveMgr.getInstance().dispatchLiveMessage(push, message);
        }
        if (data != null) {
            // acT 6 updates the price list, renew price and timer from the message's parameters,
            // extends play time and posts its action and game type.
            if (data.getAcT() == 6) {
                if (message != null) {
                    HashMap<String, String> extra_params_video_game = message.extra_params_video_game;
                    if (extra_params_video_game != null) {
                        JSONObject object = new JSONObject(extra_params_video_game);
                        if (object.has("priceList")) {
                            String priceList = object.optString("priceList");
                            if (!StringUtils.isBlank(priceList)) {
                                CallProtocol.CallData game = currentGame;
                                if (game != null) {
                                    game.setPriceList(priceList);
                                }
                            }
                        }
                        if (object.has("diamondRenewPrice")) {
                            String renewPrice = object.optString("diamondRenewPrice");
                            CallProtocol.CallData game = currentGame;
                            if (game != null) {
                                game.setDiamondRenewPrice(renewPrice);
                            }
                        }
                        if (object.has("timer")) {
                            String timer = object.optString("timer");
                            CallProtocol.CallData game = currentGame;
                            if (game != null) {
                                game.setTimer(Integer.parseInt(timer));
                            }
                        }
                    }
                }
                addPlayTime(data);
                GameNoticeEvent event = new GameNoticeEvent();
                event.setAction(data.getAcT());
                event.setGameType(data.getgT());
                EventBus.getDefault().post(event);
            } else if (data.getAcT() == 7) {
                if (message != null && message.getSender() != null && message.getSender().userId != null) {
                    UserProfile user = userInfo;
                    if (user != null && user.getUid() != null && !userInfo.getUid().equals(message.getSender().userId)) {
                        if (userInfo != null && data.getDiamond() > 0) {
                            userInfo.setDiamond(data.getDiamond());
                        }
                        GameNoticeEvent event = new GameNoticeEvent();
                        event.setCommandId(10014);
                        event.setData(data);
                        EventBus.getDefault().post(event);
                    }
                }
                GameNoticeEvent event = new GameNoticeEvent();
                event.setCommandId(11);
                event.setData(data);
                EventBus.getDefault().post(event);
                LogicVGUserInfoMgr.getSingleton().setNeedRefresh(true);
            } else if (data.getAcT() == 12 && message != null && message.getSender() != null && message.getSender().userId != null) {
                UserProfile user = userInfo;
                if (user != null && user.getUid() != null && !userInfo.getUid().equals(message.getSender().userId)) {
                    GameNoticeEvent event = new GameNoticeEvent();
                    event.setCommandId(20);
                    event.setData(data);
                    EventBus.getDefault().post(event);
                }
            } else if (data.vgId != null) {
                currentGameData = data; // a notice of the small game (vgId: the game it belongs to)
            }
            // Whenever small-game data exists, a command 15 event follows, also after the acT
            // branches above.
            if (currentGameData != null) {
                GameNoticeEvent event = new GameNoticeEvent();
                event.setCommandId(15);
                event.setData(currentGameData);
                event.setAction(data.getAcT());
                event.setGameType(data.getgT());
                EventBus.getDefault().post(event);
            }
        } else {
            // A message without game data is a chat line, kept only when of type 1.
            postUserMessage(message);
        }
    }

    /**
     * Drops the other id when it equals the game id; an empty game id sends nothing.
     */
    public void enterGame(String gid, String tid) {
        if (!StringUtils.isNullOrEmpty(gid)) {
            String otherId = tid != null && gid.equals(tid) ? null : tid;
            VideoGameRoomBridge.getSingleton().enterGame(gid, otherId, userInfo);
        }
    }

    /**
     * Example: {1, 4, 4} gives 9; a null array gives 0.
     */
    private int sum(Integer[] values) {
        int total = 0;
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                total += values[i].intValue();
            }
        }
        return total;
    }

    public void sendGameScore(int score) {
        if (currentGameData == null) {
            return;
        }
        VideoGameRoomBridge bridge = VideoGameRoomBridge.getSingleton();
        GameData game = currentGameData;
        bridge.sendGameState(game.vgId, score, 0, game.gT, 1, userInfo);
    }

    public void sendGameText(int action, String text) {
        if (currentGameData == null) {
            return;
        }
        VideoGameRoomBridge bridge = VideoGameRoomBridge.getSingleton();
        GameData game = currentGameData;
        bridge.sendGameText(game.vgId, action, text, game.gT, 4, userInfo);
    }

    /**
     * Own profile of the call screens (the same copy getUserInfoOrRefresh returns).
     */
    public UserProfile getMyProfile() {
        return getUserInfoOrRefresh();
    }

    public UserProfile getSelfInfo() {
        return getUserInfoOrRefresh();
    }

    public UserProfile getUserProfile() {
        return getUserInfoOrRefresh();
    }

    /**
     * The other side of the current call.
     */
    public UserProfile getRemoteUser() {
        return getPeerUserInfo();
    }

    public VGUserInfo getPeerUser() {
        return getPeerUserInfo();
    }

    public CallProtocol.CallData getCallData() {
        return currentGame;
    }

    /**
     * The current game when it came from a match reply, else null.
     */
    public CallProtocol.MatchCallInfo getMatchCallInfo() {
        if (currentGame instanceof CallProtocol.MatchCallInfo) {
            return (CallProtocol.MatchCallInfo) currentGame;
        }
        return null;
    }

    public boolean isHost() {
        UserProfile self = getUserInfoOrRefresh();
        return self != null && self.isHost();
    }

    public boolean isInGame() {
        return isInCall();
    }

    /**
     * In a call that the other side has accepted.
     */
    public boolean isInChat() {
        return isInCall() && isCallAccepted();
    }

    /**
     * Seconds to wait for the peer before the call screen stops its loading animation.
     */
    public int getCallDelay() {
        return getWaitTime2();
    }

    /**
     * The wait before a hang-up is allowed is over (see canHangup).
     */
    public boolean hasTimeLeft() {
        return canHangup();
    }

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public QuestionInfo[] getTruthQuestions() {
        return truthList;
    }

    public QuestionInfo[] getDareQuestions() {
        return adventureList;
    }

    /**
     * The question the last game notice named: the truth or dare whose title is the notice's
     * text, or null when none matches.
     */
    public QuestionInfo getSelectedQuestion() {
        String text = liveRoomPush != null ? liveRoomPush.text : null;
        if (text == null) {
            return null;
        }
        // The truth list is searched before the dare list, so a title in both resolves to the
        // truth card.
        CardInfo[][] lists = new CardInfo[][]{truthList, adventureList};
        for (CardInfo[] list : lists) {
            if (list == null) {
                continue;
            }
            for (CardInfo info : list) {
                if (info != null && text.equals(info.getTitle())) {
                    return info;
                }
            }
        }
        return null;
    }

    public LiveRoomPush getLiveRoomPush() {
        return liveRoomPush;
    }

    /**
     * The result of the call that closed last (its end notice).
     */
    public GameResultInfo getGameResultInfo() {
        return endNotice;
    }

    /**
     * The judgement received last (set by onComment).
     */
    public CommentData getJudgeUser() {
        return commentInfo;
    }

    /**
     * The call the received judgement belongs to, described by the peer of that call.
     */
    public VideoGameCallInfo getJudgeCall() {
        UserProfile peer = getPeerUserInfo();
        if (peer == null) {
            return null;
        }
        VideoGameCallInfo info = new VideoGameCallInfo();
        info.setUid(peer.getUid());
        info.setNickName(peer.getNickName());
        info.setHeadImg(peer.getAvatar());
        info.setGender(peer.getGender());
        return info;
    }

    /**
     * A user (not a host) judges the host after an accepted call has closed.
     */
    public boolean needJudgeMaster() {
        return !isHost() && isCallAccepted() && endNotice != null && getPeerUserInfo() != null;
    }

    /**
     * Sends the judgement of the host: rank 1 good, 2 bad.
     */
    public void sendJudge(boolean good) {
        sendGameText(9, good ? "1" : "2");
    }

    /**
     * The other side made the last move of the dice game, so it is this side's turn.
     */
    public boolean isMyTurn() {
        LiveRoomPush push = liveRoomPush;
        return push != null && push.getSenderId() != null
                && !push.getSenderId().equals(MeowApp.getInstance().getUid());
    }

    /**
     * This side's dice of the current round (the bid picker counts up to both players' dice).
     */
    public Integer[] getDiceSource() {
        LiveRoomPush push = liveRoomPush;
        return push != null ? push.getMyGameData() : null;
    }

    /**
     * The last bid (count, point); {0, 0} before any bid.
     */
    private int[] getLastBid() {
        LiveRoomPush push = liveRoomPush;
        if (push == null) {
            return new int[]{0, 0};
        }
        return new int[]{push.getgCount(), push.getcPoint()};
    }

    /**
     * Once point 1 was bid, ones are no longer wild.
     */
    public boolean isDiceSpecialRule() {
        return diceOnesCalled;
    }

    /**
     * A bid must raise the last one: more dice, or as many dice with a higher point.
     */
    public boolean isValidBid(int count, int point) {
        // Example: after the bid (3, 4), (3, 5) and (4, 1) are valid, (3, 4) and (2, 6) are not;
        // before any bid every count 1 to 10 is valid.
        if (count < 1 || count > DICE_TOTAL || point < 1 || point > 6) {
            return false;
        }
        int[] last = getLastBid();
        return count > last[0] || (count == last[0] && point > last[1]);
    }

    /**
     * No higher bid is left, so the dice must be opened.
     */
    public boolean shouldOpenDice() {
        int[] last = getLastBid();
        // Example: only the bid (10, 6) leaves no higher bid.
        return last[0] >= DICE_TOTAL && last[1] >= 6;
    }

    public void sendBid(int count, int point) {
        // Sets the ones rule locally at once and sends "count,point", so three fives send "3,5".
        if (point == 1) {
            diceOnesCalled = true;
        }
        sendGameText(1, count + "," + point);
    }

    /**
     * Challenges the last bid.
     */
    public void openDice() {
        // Sends the last bid back; before any bid that is "0,0".
        int[] last = getLastBid();
        sendGameText(2, last[0] + "," + last[1]);
    }

    /**
     * Tells the other side that this side's dice are rolled.
     */
    public void notifyDiceRolled() {
        // Example: own dice {1, 3, 3, 5, 6} send the score 18.
        sendGameScore(sum(liveRoomPush != null ? liveRoomPush.getMyGameData() : null));
    }

    /**
     * 1 stone, 2 scissors, 3 paper.
     */
    public void sendMorraChoice(int choice) {
        sendGameScore(choice);
    }

    /**
     * Starts a small game (gT) with the other side of the call.
     */
    public void sendGameAction(String gid, String tid, int gameType) {
        setGameType(gid, tid, gameType);
    }

    /**
     * Removes the call states from the given step on, for the current game only.
     */
    public void removeLocalAction(String uid, String gid, int step) {
        if (currentGame == null || gid == null || !gid.equals(currentGame.getGameId())) {
            return;
        }
        // Walks backwards so removals do not shift entries not yet visited; every state whose step
        // is at least the given one goes, in any round. Example: steps [1, 2, 3, 1, 2] with step 2
        // leave [1, 1].
        for (int i = stateStack.size() - 1; i >= 0; i--) {
            if (stateStack.get(i).getStep() >= step) {
                stateStack.remove(i);
            }
        }
    }

    /**
     * Leaves the match call with this game id: the match loop stops and the call is hung up.
     */
    public void requestCallByGid(String gid) {
        // The hang-up goes to peerUserId.
        stopMatchTimer();
        resetCallState();
        HangupRequest request = new HangupRequest();
        request.setFid("" + MeowApp.getInstance().getUid());
        request.setGid(gid);
        request.setTid(peerUserId);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * Settles the call of a game: typeId "0" accepts it (case 95 then starts the play timer).
     */
    public void requestSettleCall(String fid, String gid, String typeId) {
        endGame(fid, gid, typeId);
    }

    public void startGameCall(String tid, String gid, String typeId) {
        endGame(tid, gid, typeId);
    }

    public void callHost(String uid) {
        startCall(uid, 0);
    }

    /**
     * The host answers the call of this game.
     */
    public void acceptCall(String fid, String gid, String typeId) {
        endGame(fid, gid, typeId);
    }

    /**
     * The host ends the call with this user.
     */
    public void hangUpAsHost(String fid, String gid) {
        endGame(fid, gid, "1");
    }

    /**
     * The caller stops the call (ringing or running).
     */
    public void stopCall(String tid, String gid) {
        hangup(tid, gid);
    }

    /**
     * Buys more call time with cards; a stream call adds them to its remote stream.
     */
    public void addTime(String gid, String tid, String num) {
        // Uses the stream path when the game has a remote stream, else the plain card path; both
        // extend play time on success.
        CallProtocol.CallData game = currentGame;
        if (game != null && !StringUtils.isNullOrEmpty(game.getRemoteStream())) {
            addStreamCard(gid, tid, num, game.getRemoteStream());
        } else {
            addCard(gid, tid, num);
        }
    }

    /**
     * The main list's current item wins; the cached profile of targetUid is the fallback.
     */
    public UserProfile getCurrentHost() {
        UserProfile host = LogicVGMainMgr.getInstance().getCurrentItem();
        if (host == null && !StringUtils.isBlank(targetUid)) {
            host = LogicVGUserInfoMgr.getSingleton().getUserInfo(targetUid);
        }
        return host;
    }

    /**
     * Selects the host in the list, or fetches its profile when the list does not hold it (case
     * 130 selects it then).
     */
    public void selectHost(String uid) {
        // Stores the target first, so getCurrentHost can find it while the profile request is
        // pending.
        if (StringUtils.isBlank(uid)) {
            return;
        }
        targetUid = uid;
        if (!LogicVGMainMgr.getInstance().selectById(uid)) {
            UserInfoRequest request = new UserInfoRequest();
            request.setUserId(uid);
            RequestManager.getInstance().request(request, this);
        }
    }

    public void setTargetUid(String uid) {
        targetUid = uid;
    }

    public void refreshHostList() {
        LogicVGMainMgr.getInstance().requestRefresh();
    }

    /**
     * Loads the own profile when missing and drops the game states of an earlier screen.
     */
    public void initialize() {
        loadUserInfoIfMissing();
        stateStack.clear();
        chatMessages.clear();
    }

    /**
     * Fetches what the call screens show: live state and prices, game questions and report
     * reasons.
     */
    public void fetchInfo() {
        requestPriceList();
        requestLiveState();
        requestReportReasons();
    }

    /**
     * Back on screen: the peer's call status while in a call, else the host status.
     */
    public void syncState() {
        // Uses the peer's call status only when a peer is known during a call.
        UserProfile peer = getPeerUserInfo();
        if (isInCall() && peer != null) {
            requestUserCallStatus(peer.getUid());
        } else {
            requestWatchStatus();
        }
    }

    public void requestMyInfo() {
        LogicVGUserInfoMgr.getSingleton().fetchSelfInfo();
    }

    /**
     * Balances (diamonds, cards) come with the own profile; postUserInfoEvent applies them.
     */
    public void refreshBalance() {
        LogicVGUserInfoMgr.getSingleton().fetchSelfInfo();
    }

    public void requestRefresh() {
        refreshBalance();
    }

    public void requestConfig() {
        requestGameConfig();
    }

    public void requestConfigList() {
        requestPriceOptions();
    }

    public void postUserInfoEvent(UserProfile user) {
        setUserInfoAndNotify(user);
    }

    public void requestSetAutoAccept(boolean enabled) {
        updatePriceSwitch(enabled);
    }

    /**
     * Saves which gender the user wants to meet (0 women, 1 men, 2 all): the cmd 83 request, whose
     * reply sets the profile's interest and reloads the Find grid.
     */
    public void requestSetInterest(int gender) {
        GenderRequest request = new GenderRequest();
        request.setUid("" + MeowApp.getInstance().getUid());
        request.setGender(gender);
        RequestManager.getInstance().request(request, this);
    }

    /**
     * 1 goes online (accepts calls), 0 offline: the cmd 94 request, whose reply sets the live state
     * and is what the call screens wait for.
     */
    public void setOnlineStatus(int status) {
        requestResourceType(status);
    }

    /**
     * Flags are kept even without a profile, but copied into the profile only when one exists.
     */
    public void setRechargeFlags(RechargeFlags flags) {
        rechargeFlags = flags;
        UserProfile self = userInfo;
        if (flags != null && self != null) {
            self.setRechargeVip(flags.isVipRecharged());
            self.setRechargeCard(flags.isCardRecharged());
        }
    }

    /**
     * The uploaded verification video becomes the profile's VCR.
     */
    public void setUploadedMedia(String url) {
        // Blank urls are ignored.
        if (!StringUtils.isBlank(url)) {
            updateVcrUrl(url);
        }
    }

    public void submitCardData(AuthData authData) {
        submitAuth(authData);
    }

    public ReportReason[] getRankList() {
        return cardList;
    }

    /**
     * A call/game signal of the websocket (VideoGamePrivateChatMgr): acT "call" rings this user,
     * "accept" tells that the peer answered (accept 1: declined), "close" ends the call, "comment"
     * is the peer's judgement after it; "taskDone" and "taskTip" are the server's fast-mode task
     * notices; any other action is a game notice of the call.
     */
    public void onMessage(ChatMessage message) {
        // Messages without game parameters are ignored.
        HashMap<String, String> extra = message.extra_params_video_game;
        if (extra == null) {
            return;
        }
        JsonObject json = new Gson().toJsonTree(extra).getAsJsonObject();
        for (Map.Entry<String, String> e : extra.entrySet()) {
            // List values sent as text starting with "[" are parsed into JSON arrays so Gson can
            // fill array fields; example: "[1,4,4]" becomes an array of three numbers.
            if (e.getValue() != null && e.getValue().startsWith("[")) {
                json.add(e.getKey(), JsonParser.parseString(e.getValue())); // a list (dice) sent as text
            }
        }
        String action = extra.get("acT");
        if ("call".equals(action)) {
            onIncomingCall(message, new Gson().fromJson(json, GameNotice.class));
        } else if ("accept".equals(action)) {
            onCallAccepted(message, new Gson().fromJson(json, GameNotice.class));
        } else if ("close".equals(action)) {
            onCallClosed(message, new Gson().fromJson(json, GameNotice.class));
        } else if ("comment".equals(action)) {
            onComment(message);
        } else if ("taskDone".equals(action)) {
            LogicVGTask.getInstance().completeTask(extra.get("taskId"));
        } else if ("taskTip".equals(action)) {
            LogicVGTask.getInstance().showTip(extra.get("text"));
        } else if (!"enter".equals(action)) {
            onGameNotice(new Gson().fromJson(json, LiveRoomPush.class), message);
        }
    }

    /**
     * Posted by postUserMessage for each kept type-1 chat message.
     */
    public static class VgUMessageEvent extends EventBase {
        private ChatMessage message;

        public ChatMessage getMessage() {
            return message;
        }

        public void setMessage(ChatMessage message) {
            this.message = message;
        }
    }

    public static class GameNoticeEvent extends EventBase {
        private Object data;
        private GameNotice notice;
        private int action;
        /**
         * -1 until setGameType is called.
         */
        private int gameType = -1;

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        /**
         * The cast is not checked here; a wrong expected type fails at the caller's assignment.
         */
        public <T> T getTypedData() {
            return (T) data;
        }

        public int getGameType() {
            return gameType;
        }

        public GameNotice getNotice() {
            return notice;
        }

        public int getAction() {
            return action;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public void setNotice(GameNotice notice) {
            this.notice = notice;
        }

        public int getActionType() {
            return action;
        }

        /**
         * The user (or push) the notice is about: the event's data.
         */
        public Object getTarget() {
            return data;
        }

        public GameResultInfo getResultInfo() {
            return notice;
        }
    }

    /**
     * Reused by postTimeEvent for every tick, so its fields change after posting.
     */
    public static class VgTimeEvent extends EventBase {
        private int type;
        private int time;

        public int getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTimerType() {
            return type;
        }

        public int getSeconds() {
            return time;
        }

        /**
         * The id of the countdown that ticked (its timer type).
         */
        public int getGameId() {
            return type;
        }
    }

    /**
     * Result event of onMainThread and of the local answers that reuse server command ids.
     */
    public static class VideoGameMgrEvent extends EventBase {
        private Object data;
        private CallProtocol.CallErrorData errData;
        private String errcode;

        public Object getData() {
            return data;
        }

        public <T> T getTypedData() {
            return (T) data;
        }

        public CallProtocol.CallErrorData getErrData() {
            return errData;
        }

        public CallProtocol.CallErrorData getErrorData() {
            return errData;
        }

        /**
         * The new data the reply brought, null when it brought none.
         */
        public Object getNewMsg() {
            return data;
        }

        @Override
        public String getErrcode() {
            return errcode;
        }

        @Override
        public void setErrcode(String errcode) {
            this.errcode = errcode;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setErrData(CallProtocol.CallErrorData errData) {
            this.errData = errData;
        }

        public void setCallerChanged(boolean changed) {}
    }

    public static class CallState {
        int round;
        int step;
        String text;

        public String getText() {
            return text;
        }

        public int getStep() {
            return step;
        }

        public int getRound() {
            return round;
        }
    }

    /**
     * What a call result shows: its play time, the diamonds it earned or cost and whether it was
     * connected. GameNotice carries it.
     */
    public abstract static class GameResultInfo implements Serializable {
        private static final long serialVersionUID = 3386516013375861420L;

        public abstract int getPlayTime();

        public abstract int getOffset();

        public abstract int getGratuity();

        public abstract int getPunish();

        public abstract boolean isAccepted();

        public boolean isConnected() {
            return isAccepted();
        }
    }

    /**
     * The texts a call page shows for the call. GameNotice carries them.
     */
    public abstract static class CallNotice extends GameResultInfo {
        private static final long serialVersionUID = -2011737036366624781L;

        public abstract String getNotice();

        public abstract String getReceptNotice();
    }

    /**
     * Filled by Gson from the websocket parameters in onMessage, or built from pushes with only
     * the two texts set.
     */
    public static class GameNotice extends CallNotice implements Serializable {
        private static final long serialVersionUID = -693342612937543243L;
        private int accept;
        private int cardCount;
        private int flv;
        private int gratuity;
        private String messageText;
        private String notice;
        private int offset;
        private int playTime;
        private int punish;
        private String receptNotice;
        private String rechargeCall;
        private int timer;

        public String getMessageText() {
            return messageText;
        }

        public String getNotice() {
            return notice;
        }

        public int getOffset() {
            return offset;
        }

        public int getPlayTime() {
            return playTime;
        }

        public int getPunish() {
            return punish;
        }

        public String getReceptNotice() {
            return receptNotice;
        }

        public int getTimer() {
            return timer;
        }

        /**
         * accept 0 means accepted, so a message without the field, where Gson leaves 0, counts as
         * accepted.
         */
        public boolean isAccepted() {
            return accept == 0;
        }

        /**
         * Only the exact string "1" counts; null or any other value does not.
         */
        public boolean isRechargeCall() {
            return "1".equals(rechargeCall);
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setReceptNotice(String receptNotice) {
            this.receptNotice = receptNotice;
        }

        public int getGratuity() {
            return gratuity;
        }
    }

    /**
     * A judgement as the judge dialogs show it. CommentInfo carries it.
     */
    public abstract static class CommentData implements Serializable {
        private static final long serialVersionUID = 5731240769412733104L;

        public abstract String getNickName();

        public abstract String getAvatarUrl();

        public abstract String[] getTags();

        public abstract String getKeys();

        public abstract int getScore();
    }

    public abstract static class JudgeInfo extends CommentData {
        private static final long serialVersionUID = -8316220415539271659L;

        public String getAvatar() {
            return getAvatarUrl();
        }

        public abstract String getComment();
    }

    /**
     * Built by onComment from the message's parameters and sender; the comment field is not filled
     * there.
     */
    public static class CommentInfo extends JudgeInfo implements Serializable {
        private static final long serialVersionUID = -3734621574154448373L;
        private String avatarUrl;
        private String comment;
        private String keys;
        private String nickName;
        private int score;
        private String[] tags;
        private String time;

        public void setScore(int score) {
            this.score = score;
        }

        public String getKeys() {
            return keys;
        }

        public String getNickName() {
            return nickName;
        }

        public int getScore() {
            return score;
        }

        public String[] getTags() {
            return tags;
        }

        public void setTags(String[] tags) {
            this.tags = tags;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getComment() {
            return comment;
        }
    }

    /**
     * onBalanceChanged is called by endGame for typeId "0" with type 0; onCallEvent by cases 84
     * and 107 when the caller is the own user.
     */
    public interface CallListener {
        void onBalanceChanged(int type, int diamond);

        void onCallEvent(int type, boolean value);
    }
}
