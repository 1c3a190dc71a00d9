/*
 * Replaces the superclass's local search with a server query. search sends a PagedFilterCommand
 * through RequestManager, and the static SEARCH manager receives the reply, turns each item's
 * sender into a UserInfo and passes the list to the page. The showing page and the last filter are
 * both static. A reply therefore reaches only the most recent page, and only when its filter
 * equals the last one sent.
 */
package com.brarano.app.ui.videogame;

import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.request.UserInfo;
import com.brarano.app.logic.request.store.PagedFilterCommand;
import com.brarano.app.logic.request.store.PagedListResponse;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.network.RequestManager;
import com.brarano.app.ui.SearchLocalFriendActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Search (page id "video_search"): the same page as SearchLocalFriendActivity, but the typed
 * keyword (a user ID or part of a nickname) goes to the server as the filter of command 168, and
 * the sender of each item it answers is a user found.
 */
public class VideoSearchActivity extends SearchLocalFriendActivity {

    /** The page showing, told the answers to its own last keyword. */
    private static VideoSearchActivity shown;
    /**
     * Holds the URL-encoded keyword, the same form the request carries, so replies are compared
     * encoded to encoded.
     */
    private static String lastFilter;

    private static final BaseLogicMgr SEARCH = new BaseLogicMgr() {
        @Override
        public void onAsynThread(Message msg) {
            // The reply is forwarded to the main thread, where the page's views are changed.
            sendToMainThread(msg);
        }

        @Override
        public void onMainThread(Message msg) {
            Object req = msg.getData() == null ? null : msg.getData().getSerializable("req");
            Object resp = msg.getData() == null ? null : msg.getData().getSerializable("resp");
            // Drops the reply when there is no page, when the request is of another type, or when
            // the keyword is older. For example, typing "ab" and then "abc" leaves lastFilter as
            // "abc", so the reply for "ab" returns here.
            if (shown == null || !(req instanceof PagedFilterCommand)
                    || !((PagedFilterCommand) req).getFilter().equals(lastFilter)) {
                return;
            }
            List<UserInfo> users = new ArrayList<>();
            List<VideoFeedItem> items = resp instanceof PagedListResponse ? ((PagedListResponse) resp).getData() : null;
            for (int i = 0; items != null && i < items.size(); i++) {
                // Items without a sender are skipped; each remaining item adds one user, so a
                // sender with several items appears several times.
                if (items.get(i) != null && items.get(i).getSender() != null) {
                    UserInfo user = new UserInfo();
                    user.uid = items.get(i).getSender().getUid();
                    user.nickName = items.get(i).getSender().getNickName();
                    user.headerUrl = items.get(i).getSender().getAvatar();
                    users.add(user);
                }
            }
            shown.showFound(users);
        }
    };

    @Override
    protected void search(String keyword) {
        shown = this;
        // An empty keyword clears the results and sets lastFilter to null, so a reply still on its
        // way is dropped.
        if (keyword.isEmpty()) {
            lastFilter = null;
            showFound(null);
            return;
        }
        PagedFilterCommand req = new PagedFilterCommand();
        try {
            // Encoded as form data, so for example "a b" is sent as "a+b".
            req.setFilter(URLEncoder.encode(keyword, "UTF-8"));
        } catch (Exception e) {
            // If encoding fails, nothing is sent and the previous results stay on screen.
            return;
        }
        lastFilter = req.getFilter();
        RequestManager.getInstance().request(req, SEARCH);
    }

    @Override
    protected void onDestroy() {
        // Only the page that registered itself clears the field, so a newer page keeps receiving
        // replies.
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }
}
