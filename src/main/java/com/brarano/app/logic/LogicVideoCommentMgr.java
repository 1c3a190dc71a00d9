/*
 * A single instance keeps per-video maps: the comments loaded, the last page loaded, whether more
 * pages exist, and the counters. It also keeps sets of the videos with a next-page request or a
 * like request in flight. The public methods build requests and hand them to RequestManager with
 * this manager as receiver. Replies pass from onAsynThread to the main thread, where onMainThread
 * updates the maps and then posts one VideoCommentEvent for every message, including commands it
 * does not handle. Screens read the updated data back through the getters after the event.
 */
package com.brarano.app.logic;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.ChatHistoryRequest;
import com.brarano.app.logic.request.CommentItem;
import com.brarano.app.logic.request.CommentListResponse;
import com.brarano.app.logic.request.CommentSubmitRequest;
import com.brarano.app.logic.request.ListDataResponse;
import com.brarano.app.logic.request.VidRequest;
import com.brarano.app.logic.request.VideoInfo;
import com.brarano.app.logic.request.VidsRequest;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Comments, likes and counters of videos, by video id. Comments are paged with command 159 and
 * sent with 160; a like is sent with 161 and taken back with 164; the counters (likes, comments,
 * shares, liked by me) of a batch of videos come with 169. Every reply is posted as a
 * VideoCommentEvent carrying the command id and its result (0 = success).
 */
public class LogicVideoCommentMgr extends BaseLogicMgr {

    /** Comments per page. */
    private static final int PAGE_SIZE = 20;

    /**
     * The event carries only the command id and result; listeners fetch the data through the
     * getters.
     */
    public static class VideoCommentEvent extends EventBase {
    }

    /** Takes a like back: the like call (161) sent as DELETE, answered as command 164. */
    private static class UnlikeRequest extends VidRequest {
        private static final long serialVersionUID = 6110379284418927314L;

        /**
         * The reply comes back with this id as msg.what, which is how onMainThread sets the like
         * to false.
         */
        UnlikeRequest() {
            setCommandId(164);
        }

        @Override
        public int getMethod() {
            // RequestManager sends method 2 as DELETE.
            return 2;
        }
    }

    private static final LogicVideoCommentMgr instance = new LogicVideoCommentMgr();

    public static LogicVideoCommentMgr getInstance() {
        return instance;
    }

    /**
     * Comments by video id, in the order received, with page 1 first.
     */
    private final HashMap<String, ArrayList<CommentItem>> comments = new HashMap<>();
    /**
     * The last page loaded successfully; loadMore asks for the one after it.
     */
    private final HashMap<String, Integer> pages = new HashMap<>();
    /**
     * A missing entry counts as no more pages, so loadMore does nothing before a first page has
     * arrived.
     */
    private final HashMap<String, Boolean> more = new HashMap<>();
    /**
     * A video stays here from loadMore until its 159 reply, so repeated scroll triggers send one
     * request.
     */
    private final Set<String> loadingMore = new HashSet<>();
    /**
     * Counters by video id, filled by 169 replies or created empty by infoOf.
     */
    private final HashMap<String, VideoInfo> infos = new HashMap<>();
    /**
     * A like or unlike in flight blocks both like and unlike for that video until its reply.
     */
    private final Set<String> pendingLikes = new HashSet<>();

    private LogicVideoCommentMgr() {
    }

    /** Requests the first page of a video's comments; the reply replaces the cached ones. */
    public void loadComments(String vid) {
        if (StringUtils.isEmpty(vid)) {
            return;
        }
        // Page 1 with no start id; the reply for a page of 1 or less clears the cached list.
        sendPage(vid, 1, "");
    }

    /** Requests the page after the last loaded one, when the server said there is more. */
    public void loadMore(String vid) {
        if (StringUtils.isEmpty(vid) || loadingMore.contains(vid) || !hasMore(vid)) {
            return;
        }
        // The start id is the id of the last comment loaded. After two pages of 20, for example,
        // it is the 40th comment's id and page 3 is asked for.
        ArrayList<CommentItem> list = comments.get(vid);
        String startId = "";
        if (!CollectionUtils.isEmpty(list)) {
            CommentItem last = list.get(list.size() - 1);
            if (last != null && last.getId() != null) {
                startId = last.getId();
            }
        }
        Integer page = pages.get(vid);
        loadingMore.add(vid);
        sendPage(vid, (page == null ? 0 : page) + 1, startId);
    }

    public boolean hasMore(String vid) {
        Boolean b = more.get(vid);
        return b != null && b;
    }

    /** The comments loaded so far for a video, oldest page first; empty when none are loaded. */
    public List<CommentItem> getComments(String vid) {
        // The empty list is stored, so callers keep the same list object that later replies fill.
        // A null vid gets a fresh list that is not stored.
        ArrayList<CommentItem> list = comments.get(vid);
        if (list == null) {
            list = new ArrayList<>();
            if (vid != null) {
                comments.put(vid, list);
            }
        }
        return list;
    }

    /**
     * Posts a comment on a video. targetId is the id of the comment answered, or null for a
     * top-level comment.
     */
    public void sendComment(String vid, String authorId, String text, String myUid, String targetId) {
        if (StringUtils.isEmpty(vid) || StringUtils.isEmpty(text)) {
            return;
        }
        CommentSubmitRequest req = new CommentSubmitRequest();
        req.setVid(vid);
        req.setAuthorId(authorId);
        req.setUid(myUid);
        req.setTargetId(targetId);
        req.setText(text);
        // The 160 reply only raises the comment counter; the list itself is not reloaded here.
        RequestManager.getInstance().request(req, this);
    }

    public boolean isLiked(String vid) {
        VideoInfo info = infos.get(vid);
        return info != null && info.getIsLike();
    }

    public void like(String vid) {
        // A call while the opposite action is still in flight is dropped without any event.
        if (StringUtils.isEmpty(vid) || pendingLikes.contains(vid)) {
            return;
        }
        pendingLikes.add(vid);
        VidRequest req = new VidRequest();
        req.setVid(vid);
        RequestManager.getInstance().request(req, this);
    }

    public void unlike(String vid) {
        if (StringUtils.isEmpty(vid) || pendingLikes.contains(vid)) {
            return;
        }
        pendingLikes.add(vid);
        UnlikeRequest req = new UnlikeRequest();
        req.setVid(vid);
        RequestManager.getInstance().request(req, this);
    }

    public String getLikeCount(String vid) {
        VideoInfo info = infos.get(vid);
        return String.valueOf(info == null ? 0 : info.getLikeNum());
    }

    public String getCommentCount(String vid) {
        VideoInfo info = infos.get(vid);
        // A missing or non-numeric counter shows as "0".
        return String.valueOf(info == null ? 0 : parseInt(info.getVideoComments()));
    }

    public String getShareCount(String vid) {
        VideoInfo info = infos.get(vid);
        return String.valueOf(info == null ? 0 : info.getShareNum());
    }

    /** Number of likes shown on a video tile: the latest known count, else the video's own. */
    public String getPraiseText(VideoFeedItem item) {
        if (item == null) {
            return "0";
        }
        // The cached count is used only when its like field was set; a placeholder from infoOf
        // without it falls back to the item.
        VideoInfo info = infos.get(item.id);
        if (info != null && info.getVideoLikes() != null) {
            return String.valueOf(info.getLikeNum());
        }
        return String.valueOf(item.getVideoLikes());
    }

    /** Requests the counters of a batch of videos (169). */
    public void requestVideoInfos(List<String> vids) {
        if (CollectionUtils.isEmpty(vids)) {
            return;
        }
        // Ids are joined with commas, skipping empty ones. For example, "a", "", "b" gives "a,b".
        // A batch with only empty ids sends nothing.
        StringBuilder builder = new StringBuilder();
        for (String vid : vids) {
            if (StringUtils.isEmpty(vid)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(vid);
        }
        if (builder.length() == 0) {
            return;
        }
        VidsRequest req = new VidsRequest();
        req.setVids(builder.toString());
        RequestManager.getInstance().request(req, this);
    }

    private void sendPage(String vid, int page, String startId) {
        ChatHistoryRequest req = new ChatHistoryRequest();
        req.setVid(vid);
        req.setPage(page);
        req.setSize(PAGE_SIZE);
        req.setStartId(startId);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * A placeholder lets counters change before a 169 reply arrives; that reply then replaces it.
     */
    private VideoInfo infoOf(String vid) {
        VideoInfo info = infos.get(vid);
        if (info == null) {
            info = new VideoInfo();
            info.setVid(vid);
            infos.put(vid, info);
        }
        return info;
    }

    /**
     * A null or non-numeric value gives 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onAsynThread(Message msg) {
        // Moving replies to the main thread keeps all map updates in onMainThread.
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        if (msg == null) {
            return;
        }
        Bundle data = msg.getData();
        // Without a bundle, the reply counts as a failure.
        int result = 1;
        Object req = null;
        Object resp = null;
        if (data != null) {
            result = data.getInt("result", 1);
            req = data.getSerializable("req");
            resp = data.getSerializable("resp");
        }

        switch (msg.what) {
            case 159: {
                // A reply without its page request cannot be matched to a video, so it is reported
                // as failed.
                if (!(req instanceof ChatHistoryRequest)) {
                    result = 1;
                    break;
                }
                ChatHistoryRequest pageReq = (ChatHistoryRequest) req;
                String vid = pageReq.getVid();
                // The in-flight mark clears whatever the result, so a failed page can be asked for
                // again.
                loadingMore.remove(vid);
                CommentListResponse listResp = resp instanceof CommentListResponse ? (CommentListResponse) resp : null;
                if (result == 0 && listResp != null) {
                    List<CommentItem> list = getComments(vid);
                    if (pageReq.getPage() <= 1) {
                        list.clear();
                    }
                    if (listResp.getData() != null) {
                        for (CommentItem item : listResp.getData()) {
                            if (item != null) {
                                list.add(item);
                            }
                        }
                    }
                    // The page and more flags change only on a successful reply.
                    pages.put(vid, pageReq.getPage());
                    more.put(vid, listResp.hasMore());
                    // The server's count is used when sent. Otherwise the counter is raised to at
                    // least the number of comments loaded, for example "3" becomes "20" when 20
                    // are loaded.
                    if (!StringUtils.isEmpty(listResp.getVideoComments())) {
                        infoOf(vid).setVideoComments(listResp.getVideoComments());
                    } else if (parseInt(infoOf(vid).getVideoComments()) < list.size()) {
                        infoOf(vid).setVideoComments(String.valueOf(list.size()));
                    }
                } else if (result == 0) {
                    // A success without a comment list is reported as a failure.
                    result = 1;
                }
                break;
            }
            case 160: {
                if (result == 0 && req instanceof CommentSubmitRequest) {
                    // The comment list is requested again by the screen; the counter goes up now.
                    String vid = ((CommentSubmitRequest) req).getVid();
                    if (vid != null) {
                        VideoInfo info = infoOf(vid);
                        // For example, "5" becomes "6", and a missing counter becomes "1".
                        info.setVideoComments(String.valueOf(parseInt(info.getVideoComments()) + 1));
                    }
                }
                break;
            }
            case 161:
            case 164: {
                if (req instanceof VidRequest) {
                    String vid = ((VidRequest) req).getVid();
                    // The pending mark clears even on failure, so the user can try again.
                    pendingLikes.remove(vid);
                    if (result == 0 && vid != null) {
                        VideoInfo info = infoOf(vid);
                        boolean like = msg.what == 161;
                        // The counter changes only when the state flips, so a repeated reply does
                        // not count twice. The floor keeps an unlike at 0 likes from going to -1.
                        if (info.getIsLike() != like) {
                            info.setIsLike(like ? "1" : "0");
                            info.setVideoLikes(String.valueOf(Math.max(0, info.getLikeNum() + (like ? 1 : -1))));
                        }
                    }
                }
                break;
            }
            case 169: {
                if (result == 0 && resp instanceof ListDataResponse) {
                    List<VideoInfo> list = ((ListDataResponse) resp).getData();
                    if (list != null) {
                        for (VideoInfo info : list) {
                            if (info != null && info.getVid() != null) {
                                // Each entry replaces the whole stored VideoInfo for its video,
                                // placeholders included.
                                infos.put(info.getVid(), info);
                            }
                        }
                    }
                } else if (result == 0) {
                    // A success without data is reported as a failure.
                    result = 1;
                }
                break;
            }
            default:
                break;
        }

        VideoCommentEvent event = new VideoCommentEvent();
        event.setCommandId(msg.what);
        event.setResult(result);
        EventBus.getDefault().post(event);
    }
}
