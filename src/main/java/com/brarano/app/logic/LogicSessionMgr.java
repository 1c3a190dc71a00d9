package com.brarano.app.logic;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.videogame.CallRingPlayer;
import com.brarano.app.logic.userlist.LogicNormalUserListMgr;
import com.brarano.app.logic.userlist.LogicRankUserListMgr;
import com.brarano.app.logic.videogame.ChatUserCache;
import com.brarano.app.logic.videogame.LogicVGHostListMgr;
import com.brarano.app.logic.videogame.LogicVGBannerMgr;
import com.brarano.app.logic.videogame.LogicVGHistoryMgr;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;
import com.brarano.app.logic.videogame.LogicVGMainMgr;
import com.brarano.app.logic.videogame.LogicVideoGameMgr;
import com.brarano.app.logic.videogame.VideoGameNoticeMgr;
import com.brarano.app.logic.videogame.VideoGamePrivateChatMgr;
import com.brarano.app.network.RequestManager;
import com.brarano.app.ui.PageNavigator;

/**
 * What a sign-out drops: the session's tokens (so autoLogin does not sign the old session in
 * again), the websocket and pending requests, and the signed-in user's state held by the
 * managers (call, chat, relations, forbidden users, own profile and verification state, user lists,
 * ranks and banner). Stored chats stay with their user.
 */
public class LogicSessionMgr {

    private LogicSessionMgr() {
    }

    /**
     * Sign-out: the session ends (forced sign-out, expired session), and the signed-in screens close
     * with it, whichever reply (the sign-out's own or a call's 401/409) comes first.
     */
    public static void clearSession() {
        MeowApp app = MeowApp.getInstance();
        if (app != null) {
            app.setLoginState(0);
            app.setAccessToken(null);
            app.setRefreshToken(null);
        }
        releaseState();
        PageNavigator.finishAllActivities();
    }

    /** The same as clearSession (after the server config asked for a new sign-in). */
    public static void clear() {
        clearSession();
    }

    /** Before the login page opens: nothing of the previous session may remain. */
    public static void reset() {
        clearSession();
    }

    /**
     * Leaves the app (after a crash): closes the connections and screens and ends the process.
     * The session stays stored, so the next start signs in again.
     */
    public static void exitApp() {
        RequestManager.getInstance().release();
        MeowApp.setWsLoginState(0);
        CallRingPlayer.getInstance().stop();
        PageNavigator.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static void releaseState() {
        RequestManager.getInstance().release();
        // the replies to requests in flight are dropped with them: none may stay pending
        LogicAuth.getInstance().release();
        MeowApp.setWsLoginState(0);
        LogicVideoGameMgr.getSingleton().release();
        LogicVGMainMgr.getInstance().release();
        LogicVGUserInfoMgr.getSingleton().clearSelfInfo();
        LogicVGHostListMgr.getSingleton().release();
        LogicRelationMgr.getSingleton().release();
        LogicRealPersonAuth.getInstance().authData = null;
        LogicUserOperate.getInstance().release();
        LogicForbiddenUserMgr.getSingleton().release();
        LogicNormalUserListMgr.releaseAll();
        LogicRankUserListMgr.releaseAll();
        LogicHostRankInfoMgr.getSingleton().release();
        LogicVGBannerMgr.getInstance().release();
        LogicVGHistoryMgr.getSingleton().release();
        VideoGamePrivateChatMgr.getSingleton().reset();
        VideoGameNoticeMgr.getSingleton().release();
        ChatUserCache.getInstance().clear();
    }
}
