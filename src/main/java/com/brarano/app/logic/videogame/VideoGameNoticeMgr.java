package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.chat.MediaUtils;
import com.brarano.app.logic.LogicVideoCommentMgr;
import com.brarano.app.logic.request.WsRespContent;
import com.brarano.app.logic.request.store.PagedFilterCommand;
import com.brarano.app.logic.request.store.PagedListResponse;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The video feed of the dynamic page (videos with their likes and comments), fetched with command
 * 168, and the notices the server pushes on websocket channel 3 (comments, likes and, without a
 * sender, official messages) for the message page. Listeners hear the number of videos each time
 * the feed changes; the message page's listener also hears the number of notices when one arrives.
 * Videos and notices that arrived since last shown count as unread until submitCommentIds, which
 * the feed page calls once it shows them; that call also asks for the videos' current counters
 * (LogicVideoCommentMgr, 169).
 */
public class VideoGameNoticeMgr extends BaseLogicMgr {

    /** Told the number of feed videos whenever the feed has been reloaded. */
    public interface CountListener {
        void onMessagesChanged(int count);
    }

    /** Websocket channel of the notices. */
    public static final String CHANNEL_NOTICE = "3";

    private static final VideoGameNoticeMgr instance = new VideoGameNoticeMgr();

    public static VideoGameNoticeMgr getSingleton() {
        return instance;
    }

    private final List<VideoFeedItem> videoCommentList = new ArrayList<>();
    /** Notices with a sender (comments, likes) and official ones, newest first. */
    private final List<ChatMessage> notices = new ArrayList<>();
    private final List<ChatMessage> officialNotices = new ArrayList<>();
    private final Set<String> readIds = new HashSet<>();
    private boolean unread = false;
    private boolean reloading = false;

    private CountListener countListener;
    private CountListener listener;

    private VideoGameNoticeMgr() {
    }

    /** The feed page's listener. */
    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /** A second listener, for the message page; null removes it. */
    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    /** The feed videos, newest first as the server sends them; the live list. */
    public List<VideoFeedItem> getVideoCommentList() {
        return videoCommentList;
    }

    public List<ChatMessage> getNotices() {
        return notices;
    }

    public List<ChatMessage> getOfficialNotices() {
        return officialNotices;
    }

    /** Drops the signed-out user's notices. */
    public void release() {
        notices.clear();
        officialNotices.clear();
    }

    public boolean hasUnreadMessage() {
        return unread;
    }

    /** Fetches the feed again (168); listeners are told when it arrives. */
    public void reloadVideoNotices() {
        if (reloading) {
            return;
        }
        reloading = true;
        PagedFilterCommand req = new PagedFilterCommand();
        req.setPage(1);
        RequestManager.getInstance().request(req, this);
    }

    /**
     * Marks the feed videos as read and asks for their current like, comment and share counters.
     */
    public void submitCommentIds() {
        List<String> ids = new ArrayList<>();
        for (VideoFeedItem item : videoCommentList) {
            if (item != null && !StringUtils.isEmpty(item.id)) {
                ids.add(item.id);
                readIds.add(item.id);
            }
        }
        unread = false;
        LogicVideoCommentMgr.getInstance().requestVideoInfos(ids);
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        if (msg != null && msg.what == 36 && msg.getData().getSerializable("resp") instanceof WsRespContent) {
            MediaUtils frame = new Gson().fromJson(((WsRespContent) msg.getData().getSerializable("resp")).getContent(), MediaUtils.class);
            for (MediaUtils.Content c : frame.body.contents) {
                ChatMessage notice = c.convertToNewUMessage(CHANNEL_NOTICE, frame.header);
                (notice.getSender() != null ? notices : officialNotices).add(0, notice);
                unread = true;
            }
            if (listener != null) {
                listener.onMessagesChanged(notices.size() + officialNotices.size());
            }
            return;
        }
        if (msg == null || msg.what != 168) {
            return;
        }
        reloading = false;
        Bundle data = msg.getData();
        int result = data == null ? 1 : data.getInt("result", 1);
        Object resp = data == null ? null : data.getSerializable("resp");
        if (result == 0 && resp instanceof PagedListResponse) {
            List<VideoFeedItem> items = ((PagedListResponse) resp).getData();
            videoCommentList.clear();
            if (items != null) {
                for (VideoFeedItem item : items) {
                    if (item == null) {
                        continue;
                    }
                    videoCommentList.add(item);
                    if (!StringUtils.isEmpty(item.id) && !readIds.contains(item.id)) {
                        unread = true;
                    }
                }
            }
        }
        int count = videoCommentList.size();
        if (countListener != null) {
            countListener.onMessagesChanged(count);
        }
        if (listener != null) {
            listener.onMessagesChanged(count);
        }
    }
}
