package com.brarano.app.logic.videogame;

import android.os.Bundle;
import android.os.Message;

import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.event.EventBase;
import com.brarano.app.logic.request.TopicVideoListRequest;
import com.brarano.app.logic.request.VideoPageResponse;
import com.brarano.app.logic.request.store.AlbumRequest;
import com.brarano.app.logic.request.store.AlbumResponse;
import com.brarano.app.logic.request.store.GetByIdCommand;
import com.brarano.app.logic.request.store.ResourceQueryRequest;
import com.brarano.app.logic.videogame.model.VideoFeedItem;
import com.brarano.app.network.RequestManager;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.CollectionUtils;
import com.brarano.app.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Video albums of users. A list is kept per user, album type ("1" private, "2" normal) and list
 * type ("1" approved, "2" in review), paged with command 180. Videos are added to an album with
 * command 156, deleted with 155 and made the profile cover with 157. Every reply is posted as a
 * VGPhotoListMgrEvent carrying the command id and its result (0 = success).
 */
public class LogicVGPhotoListMgr extends BaseLogicMgr {

    /** Videos per page of a list. */
    private static final int PAGE_SIZE = 20;

    public static class VGPhotoListMgrEvent extends EventBase {
        /** Album type of the list (180), or of the album a video was added to (156). */
        public String type;
        /** Same as type: the album type of the list a 180 reply belongs to. */
        public String videoType;
        /** List type of a 180 reply: "1" approved, "2" in review. */
        public String listType;
        /** Page number of a 180 reply, as text. */
        public String page;
        /** Total number of videos in the list (180). */
        public int total;
        /** The video added to an album (156, success only). */
        public VideoFeedItem video;
        /** Same as video. */
        public VideoFeedItem photo;
    }

    private static final LogicVGPhotoListMgr instance = new LogicVGPhotoListMgr();

    public static LogicVGPhotoListMgr getSingleton() {
        return instance;
    }

    private final HashMap<String, ArrayList<VideoFeedItem>> lists = new HashMap<>();
    private final HashMap<String, Integer> pages = new HashMap<>();
    private final HashMap<String, Boolean> more = new HashMap<>();
    private final Set<String> loadingMore = new HashSet<>();

    /**
     * Who asked for the lists last: a screen marks itself after its requests (the Me page uses 1);
     * every new request resets it to 0.
     */
    private int requestSource = 0;

    private LogicVGPhotoListMgr() {
    }

    private static String key(String uid, String albumType, String listType) {
        return uid + "_" + albumType + "_" + listType;
    }

    public int getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(int requestSource) {
        this.requestSource = requestSource;
    }

    /** Requests the first page of a list; the reply (180) replaces the cached list. */
    public void requestPhotoList(String uid, String albumType, String listType) {
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        requestSource = 0;
        sendPage(uid, albumType, listType, 1);
    }

    /** Requests the page after the last loaded one, when the server said there is more. */
    public void loadMorePhotoList(String uid, String albumType, String listType) {
        if (StringUtils.isEmpty(uid)) {
            return;
        }
        String k = key(uid, albumType, listType);
        if (loadingMore.contains(k) || !hasMorePhotoList(uid, albumType, listType)) {
            return;
        }
        requestSource = 0;
        Integer page = pages.get(k);
        loadingMore.add(k);
        sendPage(uid, albumType, listType, (page == null ? 0 : page) + 1);
    }

    public boolean hasMorePhotoList(String uid, String albumType, String listType) {
        Boolean b = more.get(key(uid, albumType, listType));
        return b != null && b;
    }

    /**
     * The cached list itself (screens keep their selection marks on its items); empty until the
     * first reply arrives.
     */
    public ArrayList<VideoFeedItem> getPhotoList(String uid, String albumType, String listType) {
        String k = key(uid, albumType, listType);
        ArrayList<VideoFeedItem> list = lists.get(k);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(k, list);
        }
        return list;
    }

    /** Another user's videos: the same lists as requestPhotoList. */
    public void requestVideoList(String uid, String videoType, String listType) {
        requestPhotoList(uid, videoType, listType);
    }

    public ArrayList<VideoFeedItem> getVideoList(String uid, String videoType, String listType) {
        return getPhotoList(uid, videoType, listType);
    }

    /** Refreshes the first page of the signed-in user's approved videos of an album type. */
    public void requestAlbumInfo(int albumType) {
        requestPhotoList(MeowApp.getInstance().getMyUid(), String.valueOf(albumType), "1");
    }

    /** Adds an uploaded video (URL and cover URL) to the signed-in user's album (156). */
    public void addVideo(String videoUrl, String thumbUrl, String albumType) {
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }
        AlbumRequest req = new AlbumRequest();
        req.setAlbumUrl(videoUrl);
        req.setThumbUrl(thumbUrl);
        req.setType(albumType);
        RequestManager.getInstance().request(req, this);
    }

    /** Adds a video uploaded elsewhere (e.g. the host application video) to an album. */
    public void addMedia(String videoUrl, String thumbUrl, String albumType) {
        addVideo(videoUrl, thumbUrl, albumType);
    }

    /** Saves a video received in chat into one of the signed-in user's albums. */
    public void saveVideo(String videoUrl, String thumbUrl, String albumType) {
        addVideo(videoUrl, thumbUrl, albumType);
    }

    /** Deletes videos from the signed-in user's album (155). */
    public void deletePhotos(String albumType, ArrayList<VideoFeedItem> videos) {
        if (CollectionUtils.isEmpty(videos)) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (VideoFeedItem video : videos) {
            if (video == null || StringUtils.isEmpty(video.id)) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(video.id);
        }
        if (ids.length() == 0) {
            return;
        }
        ResourceQueryRequest req = new ResourceQueryRequest();
        req.setIds(ids.toString());
        req.setType(albumType);
        RequestManager.getInstance().request(req, this);
    }

    /** Makes a video the profile cover (157). */
    public void setCover(VideoFeedItem video) {
        if (video == null || StringUtils.isEmpty(video.id)) {
            return;
        }
        GetByIdCommand req = new GetByIdCommand();
        req.setId(video.id);
        RequestManager.getInstance().request(req, this);
    }

    private void sendPage(String uid, String albumType, String listType, int page) {
        TopicVideoListRequest req = new TopicVideoListRequest();
        req.setTid(uid);
        req.setType(albumType);
        req.setGroupType(listType);
        req.setPage(page);
        req.setSize(PAGE_SIZE);
        RequestManager.getInstance().request(req, this);
    }

    @Override
    public void onAsynThread(Message msg) {
        sendToMainThread(msg);
    }

    @Override
    public void onMainThread(Message msg) {
        if (msg == null) {
            return;
        }
        Bundle data = msg.getData();
        int result = 1;
        Object req = null;
        Object resp = null;
        if (data != null) {
            result = data.getInt("result", 1);
            req = data.getSerializable("req");
            resp = data.getSerializable("resp");
        }

        VGPhotoListMgrEvent event = new VGPhotoListMgrEvent();
        event.setCommandId(msg.what);

        switch (msg.what) {
            case 180: {
                if (!(req instanceof TopicVideoListRequest)) {
                    result = 1;
                    break;
                }
                TopicVideoListRequest pageReq = (TopicVideoListRequest) req;
                String k = key(pageReq.getTid(), pageReq.getType(), pageReq.getGroupType());
                loadingMore.remove(k);
                event.type = pageReq.getType();
                event.videoType = pageReq.getType();
                event.listType = pageReq.getGroupType();
                event.page = String.valueOf(pageReq.getPage());

                VideoPageResponse pageResp = resp instanceof VideoPageResponse ? (VideoPageResponse) resp : null;
                if (result == 0 && pageResp != null) {
                    ArrayList<VideoFeedItem> list = getPhotoList(pageReq.getTid(), pageReq.getType(), pageReq.getGroupType());
                    if (pageReq.getPage() <= 1) {
                        list.clear();
                    }
                    if (!ArrayUtils.isEmpty(pageResp.getData())) {
                        for (VideoFeedItem item : pageResp.getData()) {
                            if (item != null) {
                                list.add(item);
                            }
                        }
                    }
                    pages.put(k, pageReq.getPage());
                    more.put(k, "1".equals(pageResp.getMore()));
                    event.total = Math.max(pageResp.getTotalCount(), list.size());
                } else {
                    if (result == 0) {
                        result = 1;
                    }
                    event.total = getPhotoList(pageReq.getTid(), pageReq.getType(), pageReq.getGroupType()).size();
                }
                break;
            }
            case 156: {
                if (result == 0 && req instanceof AlbumRequest) {
                    AlbumRequest albumReq = (AlbumRequest) req;
                    VideoFeedItem video = new VideoFeedItem();
                    video.id = resp instanceof AlbumResponse ? ((AlbumResponse) resp).getResId() : null;
                    video.originUrl = albumReq.getAlbumUrl();
                    video.thumbUrl = albumReq.getThumbUrl();
                    video.type = albumReq.getType();
                    event.type = albumReq.getType();
                    event.video = video;
                    event.photo = video;
                } else if (result == 0) {
                    result = 1;
                }
                break;
            }
            case 155: {
                if (result == 0 && req instanceof ResourceQueryRequest) {
                    ResourceQueryRequest delReq = (ResourceQueryRequest) req;
                    event.type = delReq.getType();
                    removeVideos(delReq.getIds());
                }
                break;
            }
            case 157: {
                if (result == 0 && req instanceof GetByIdCommand) {
                    markCover(((GetByIdCommand) req).getId());
                }
                break;
            }
            default:
                break;
        }

        event.setResult(result);
        EventBus.getDefault().post(event);
    }

    /** Drops the deleted videos from every cached list of the signed-in user. */
    private void removeVideos(String ids) {
        if (StringUtils.isEmpty(ids)) {
            return;
        }
        Set<String> idSet = new HashSet<>();
        for (String id : ids.split(",")) {
            idSet.add(id);
        }
        String prefix = MeowApp.getInstance().getMyUid() + "_";
        for (String k : lists.keySet()) {
            if (!k.startsWith(prefix)) {
                continue;
            }
            List<VideoFeedItem> list = lists.get(k);
            List<VideoFeedItem> removed = new ArrayList<>();
            for (VideoFeedItem item : list) {
                if (item != null && idSet.contains(item.id)) {
                    removed.add(item);
                }
            }
            list.removeAll(removed);
        }
    }

    /** The new cover is marked in the signed-in user's lists; every other video loses the mark. */
    private void markCover(String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        String prefix = MeowApp.getInstance().getMyUid() + "_";
        for (String k : lists.keySet()) {
            if (!k.startsWith(prefix)) {
                continue;
            }
            for (VideoFeedItem item : lists.get(k)) {
                if (item == null) {
                    continue;
                }
                if (id.equals(item.id)) {
                    item.isHead = "1";
                    item.checked = false;
                } else if ("1".equals(item.isHead)) {
                    item.isHead = "0";
                }
            }
        }
    }
}
