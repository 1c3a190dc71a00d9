package com.brarano.app.logic.chat;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brarano.app.base.BaseLogicMgr;
import com.brarano.app.common.AppConstants;
import com.brarano.app.core.MeowApp;
import com.brarano.app.log.Logger;
import com.brarano.app.logic.request.S3UploadRequest;
import com.brarano.app.logic.request.FileUploadRequest;
import com.brarano.app.logic.request.UploadProgressResponse;
import com.brarano.app.logic.request.WsRequest;
import com.brarano.app.logic.request.WsRespContent;
import com.brarano.app.network.RequestManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Chat core of one websocket channel (tlcTag, e.g. "2" for private chat). It registers itself with
 * RequestManager.setWsCoreHanlder for that channel, so incoming frames (command 36, MediaUtils
 * shape) and the replies to its own frames come to onAsynThread. Outgoing messages go out as a
 * WsRequest on the same channel whose "req" is the message frame (MediaUtils.fromMessage). Media
 * is uploaded to S3 first (commands 34/35 come back here) and the message is sent with the files'
 * urls. Messages are kept per peer in memory and in a file under the app's files dir.
 * <p>
 * typeMap maps each media message type to the LogicFileUpload type of its upload (1 image,
 * 3 video, 4 audio); types not in it are sent as they are. Content types 15 (read receipt, the
 * content is the msgId read) and 16 (editing status, the content is the status) are signals,
 * not stored messages.
 * <p>
 * State is touched only on the manager's worker thread; the hooks below are called there.
 */
public abstract class BaseMessageManager extends BaseLogicMgr {

    /** Unsolicited websocket frame (RequestManager). */
    public static final int CMD_WS_PUSH = 36;
    public static final int CMD_UPLOAD_DONE = 34;
    public static final int CMD_UPLOAD_PROGRESS = 35;
    /** Command id of the chat frames this manager sends; the reply comes back under it. */
    public static final int CMD_SEND_MESSAGE = 2001;

    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILED = 2;

    public static final int TYPE_READ_RECEIPT = 15;
    public static final int TYPE_EDIT_STATUS = 16;

    private static final int PAGE_SIZE = 20;

    protected final String tlcTag;
    protected final SparseIntArray typeMap;

    private final HashMap<String, ArrayList<ChatMessage>> conversations = new HashMap<>();
    private final HashMap<String, Integer> unreadCounts = new HashMap<>();
    private final HashMap<String, Integer> loadedCounts = new HashMap<>();
    private final HashMap<String, Integer> statuses = new HashMap<>();
    /** Peer whose conversation is open: its incoming messages are read, not unread. */
    private volatile String currentPeer;

    protected BaseMessageManager(String tlcTag, SparseIntArray typeMap) {
        this.tlcTag = tlcTag;
        this.typeMap = typeMap != null ? typeMap : new SparseIntArray();
        RequestManager.getInstance().setWsCoreHanlder(tlcTag, this);
    }

    public String getChannelId() {
        return tlcTag;
    }

    // ---- hooks -----------------------------------------------------------------------------

    /** Whether an incoming message is acceptable (false drops it). */
    protected abstract boolean asyncIsMessageCorrect(ChatMessage newMsg);

    /** The peer's editing status changed. */
    protected abstract void editStatusChanged(String otherId, int type);

    /** A page of stored history was loaded (loadFlag as given to loadMessages). */
    protected abstract void loadChatMessage(int loadFlag, ArrayList<ChatMessage> newMsgs, String otherId, boolean hasMore);

    /** The number of stored messages of a conversation. */
    protected abstract void loadChatMessageCount(int loadFlag, String otherId, int count);

    /** The unread messages of a conversation. */
    protected abstract void loadChatUnReadMessage(ArrayList<ChatMessage> newMsgs, String mUserId, boolean hasMore);

    /** A message of mine was added or changed at index of its conversation. */
    protected abstract void localMessageChanged(String otherId, int index, ChatMessage newMsg);

    /** A message was removed (index) or the conversation cleared (index -1). */
    protected abstract void localMessageListChanged(String otherId, int index, ChatMessage newMsg);

    /** An incoming message was appended at index of its conversation. */
    protected abstract void newMessageList(String otherId, int index, ChatMessage newMsg);

    /** A message came for a conversation that is not open: unread of that peer, unread of all. */
    protected abstract void newMessageNumberAdded(int unread, int totalUnread, ChatMessage newMsg);

    /** The accepted messages of one incoming frame (channel as a number). */
    protected abstract void newMessageReceived(int channel, List<ChatMessage> newlist);

    /** The peer has read one of my messages. */
    protected abstract void otherMessageRead(ChatMessage newMsg);

    /** A private video message's bought / saved state changed. */
    protected abstract void privateVideoStatus(String otherId, int index, ChatMessage newerMsg);

    /** Upload progress of a media message. */
    protected abstract void resUploadPercentChanged(int percent, String path, String type, ChatMessage newer);

    /** Sending finished: status STATUS_SENT or STATUS_FAILED. */
    protected abstract void sendOverMessageChanged(String otherId, int status, ChatMessage newMsg);

    // ---- public api --------------------------------------------------------------------------

    /** Opens a peer's conversation: its messages count as read from now on. */
    public void openConversation(final String peerId) {
        currentPeer = peerId;
        getAsyncHandle().post(new Runnable() {
            @Override
            public void run() {
                ensureLoaded(peerId);
                ArrayList<ChatMessage> unread = takeUnread(peerId);
                loadChatUnReadMessage(unread, peerId, false);
            }
        });
    }

    public void closeConversation() {
        currentPeer = null;
    }

    public String getCurrentPeer() {
        return currentPeer;
    }

    /** A copy of the messages of a peer, oldest first. */
    public List<ChatMessage> getMessages(String peerId) {
        synchronized (conversations) {
            ArrayList<ChatMessage> list = conversations.get(peerId);
            return list == null ? new ArrayList<ChatMessage>() : new ArrayList<>(list);
        }
    }

    public int getMessageStatus(ChatMessage message) {
        if (message == null || message.getMsgId() == null) {
            return STATUS_SENT;
        }
        synchronized (statuses) {
            Integer s = statuses.get(message.getMsgId());
            return s == null ? STATUS_SENT : s;
        }
    }

    public int getUnreadCount(String peerId) {
        synchronized (unreadCounts) {
            Integer n = unreadCounts.get(peerId);
            return n == null ? 0 : n;
        }
    }

    /**
     * Loads the next page of stored messages of a peer (older ones when more is true, the
     * newest page otherwise) and reports it through loadChatMessage.
     */
    public void loadMessages(final int loadFlag, final String peerId, final boolean more) {
        getAsyncHandle().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChatMessage> all = ensureLoaded(peerId);
                int shown;
                synchronized (loadedCounts) {
                    Integer n = loadedCounts.get(peerId);
                    shown = (n == null || !more) ? Math.min(PAGE_SIZE, all.size()) : Math.min(n + PAGE_SIZE, all.size());
                    loadedCounts.put(peerId, shown);
                }
                ArrayList<ChatMessage> page = new ArrayList<>(all.subList(all.size() - shown, all.size()));
                loadChatMessage(loadFlag, page, peerId, shown < all.size());
                loadChatMessageCount(loadFlag, peerId, all.size());
            }
        });
    }

    /** Sends a message that needs no upload. */
    public void sendMessage(final ChatMessage message) {
        getAsyncHandle().post(new Runnable() {
            @Override
            public void run() {
                String peer = peerOf(message);
                int index = append(peer, message);
                setStatus(message, STATUS_SENDING);
                localMessageChanged(peer, index, message);
                sendFrame(message);
            }
        });
    }

    /**
     * Uploads the local files (null entries are skipped), then sends the message built by builder
     * with the uploaded files' urls (same order, null for a skipped file). The placeholder (with
     * the local paths as its media) is shown while uploading.
     */
    public void sendMediaMessage(final ChatMessage placeholder, final String[] localPaths, final MediaBuilder builder) {
        getAsyncHandle().post(new Runnable() {
            @Override
            public void run() {
                String peer = peerOf(placeholder);
                int index = append(peer, placeholder);
                setStatus(placeholder, STATUS_SENDING);
                localMessageChanged(peer, index, placeholder);
                PendingUpload pending = new PendingUpload(placeholder, builder, localPaths);
                if (pending.remaining == 0) {
                    finishUpload(pending, true);
                    return;
                }
                for (String path : localPaths) {
                    if (path == null) {
                        continue;
                    }
                    synchronized (pendingUploads) {
                        ArrayList<PendingUpload> waiting = pendingUploads.get(path);
                        if (waiting == null) {
                            waiting = new ArrayList<>();
                            pendingUploads.put(path, waiting);
                        }
                        waiting.add(pending);
                    }
                    S3UploadRequest request = new S3UploadRequest();
                    request.setFileType(uploadFileType(placeholder.getType(), path));
                    request.setFilePath(path);
                    request.setNewMsg(placeholder);
                    RequestManager.getInstance().requestUploadS3(request, BaseMessageManager.this);
                }
            }
        });
    }

    /** Builds the message to send once its media has been uploaded (url = FILE_URL_PREFIX + key). */
    public interface MediaBuilder {
        ChatMessage build(ChatMessage placeholder, String[] urls);
    }

    private static class PendingUpload {
        final ChatMessage placeholder;
        final MediaBuilder builder;
        final String[] paths;
        final String[] urls;
        int remaining;
        boolean failed;

        PendingUpload(ChatMessage placeholder, MediaBuilder builder, String[] paths) {
            this.placeholder = placeholder;
            this.builder = builder;
            this.paths = paths;
            this.urls = new String[paths.length];
            for (String p : paths) {
                if (p != null) {
                    remaining++;
                }
            }
        }
    }

    private final HashMap<String, ArrayList<PendingUpload>> pendingUploads = new HashMap<>();

    /** Removes one message of a peer. */
    public void deleteMessage(final String peerId, final ChatMessage message) {
        getAsyncHandle().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChatMessage> list = ensureLoaded(peerId);
                int index = -1;
                synchronized (conversations) {
                    for (int i = 0; i < list.size(); i++) {
                        if (sameMessage(list.get(i), message)) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        list.remove(index);
                    }
                }
                if (index >= 0) {
                    save(peerId);
                    localMessageListChanged(peerId, index, message);
                }
            }
        });
    }

    /** Removes all messages of a peer, stored ones included. */
    public void clearMessages(final String peerId) {
        getAsyncHandle().post(new Runnable() {
            @Override
            public void run() {
                synchronized (conversations) {
                    conversations.put(peerId, new ArrayList<ChatMessage>());
                }
                synchronized (unreadCounts) {
                    unreadCounts.remove(peerId);
                }
                File f = storeFile(peerId);
                if (f != null && f.exists()) {
                    f.delete();
                }
                localMessageListChanged(peerId, -1, null);
            }
        });
    }

    /** Drops everything held in memory (sign-out); stored files stay with their user. */
    public void reset() {
        currentPeer = null;
        synchronized (conversations) {
            conversations.clear();
        }
        synchronized (unreadCounts) {
            unreadCounts.clear();
        }
        synchronized (loadedCounts) {
            loadedCounts.clear();
        }
        synchronized (statuses) {
            statuses.clear();
        }
        synchronized (pendingUploads) {
            pendingUploads.clear();
        }
    }

    /**
     * Replaces a stored message (same msgId) by updated, e.g. after its private video was saved,
     * and reports it through privateVideoStatus.
     */
    protected void replaceMessage(final String peerId, final ChatMessage updated) {
        ArrayList<ChatMessage> list = ensureLoaded(peerId);
        int index = -1;
        synchronized (conversations) {
            for (int i = 0; i < list.size(); i++) {
                if (sameMessage(list.get(i), updated)) {
                    list.set(i, updated);
                    index = i;
                    break;
                }
            }
        }
        if (index >= 0) {
            save(peerId);
            privateVideoStatus(peerId, index, updated);
        }
    }

    // ---- messages from RequestManager ---------------------------------------------------------

    @Override
    public void onAsynThread(Message msg) {
        Bundle data = msg.getData();
        int result = data != null ? data.getInt("result", 1) : 1;
        switch (msg.what) {
            case CMD_WS_PUSH: {
                WsRespContent resp = data != null ? (WsRespContent) data.getSerializable("resp") : null;
                if (resp != null && resp.getContent() != null) {
                    handleFrame(resp.getContent());
                }
                break;
            }
            case CMD_SEND_MESSAGE: {
                Object req = data != null ? data.getSerializable("req") : null;
                WsRespContent resp = data != null ? (WsRespContent) data.getSerializable("resp") : null;
                if (req instanceof ChatSendRequest && !((ChatSendRequest) req).signal) {
                    ChatMessage message = ((ChatSendRequest) req).message;
                    boolean ok = result == 0 && resp != null && resp.getContent() != null && replyOk(resp.getContent());
                    setStatus(message, ok ? STATUS_SENT : STATUS_FAILED);
                    sendOverMessageChanged(peerOf(message), ok ? STATUS_SENT : STATUS_FAILED, message);
                }
                break;
            }
            case CMD_UPLOAD_PROGRESS: {
                FileUploadRequest req = data != null ? (FileUploadRequest) data.getSerializable("req") : null;
                UploadProgressResponse resp = data != null ? (UploadProgressResponse) data.getSerializable("resp") : null;
                if (req != null && resp != null) {
                    PendingUpload pending;
                    synchronized (pendingUploads) {
                        ArrayList<PendingUpload> waiting = pendingUploads.get(req.getFilePath());
                        pending = waiting == null || waiting.isEmpty() ? null : waiting.get(0);
                    }
                    if (pending != null) {
                        resUploadPercentChanged(resp.getProgress(), req.getFilePath(), req.getFileType(), pending.placeholder);
                    }
                }
                break;
            }
            case CMD_UPLOAD_DONE: {
                S3UploadRequest req = data != null ? (S3UploadRequest) data.getSerializable("req") : null;
                if (req == null) {
                    break;
                }
                PendingUpload pending;
                synchronized (pendingUploads) {
                    ArrayList<PendingUpload> waiting = pendingUploads.get(req.getFilePath());
                    pending = waiting == null || waiting.isEmpty() ? null : waiting.remove(0);
                    if (waiting != null && waiting.isEmpty()) {
                        pendingUploads.remove(req.getFilePath());
                    }
                }
                if (pending == null) {
                    break;
                }
                for (int i = 0; i < pending.paths.length; i++) {
                    if (req.getFilePath().equals(pending.paths[i])) {
                        if (result == 0 && req.getKey() != null) {
                            pending.urls[i] = AppConstants.FILE_URL_PREFIX + req.getKey();
                        } else {
                            pending.failed = true;
                        }
                    }
                }
                pending.remaining--;
                if (pending.remaining <= 0) {
                    finishUpload(pending, !pending.failed);
                }
                break;
            }
            default:
                break;
        }
    }

    private void finishUpload(PendingUpload pending, boolean ok) {
        String peer = peerOf(pending.placeholder);
        if (!ok) {
            setStatus(pending.placeholder, STATUS_FAILED);
            sendOverMessageChanged(peer, STATUS_FAILED, pending.placeholder);
            return;
        }
        ChatMessage message = pending.builder.build(pending.placeholder, pending.urls);
        ArrayList<ChatMessage> list = ensureLoaded(peer);
        int index = -1;
        synchronized (conversations) {
            for (int i = 0; i < list.size(); i++) {
                if (sameMessage(list.get(i), pending.placeholder)) {
                    list.set(i, message);
                    index = i;
                    break;
                }
            }
        }
        save(peer);
        setStatus(message, STATUS_SENDING);
        localMessageChanged(peer, index, message);
        sendFrame(message);
    }

    private void handleFrame(String content) {
        MediaUtils frame;
        try {
            frame = new Gson().fromJson(content, MediaUtils.class);
        } catch (Exception e) {
            Logger.error("chat frame parse error", e);
            return;
        }
        if (frame == null || frame.body == null || frame.body.contents == null) {
            return;
        }
        ArrayList<ChatMessage> accepted = new ArrayList<>();
        for (MediaUtils.Content c : frame.body.contents) {
            if (c == null) {
                continue;
            }
            ChatMessage message = c.convertToNewUMessage("" + frame.channel, frame.header);
            String peer = peerOf(message);
            if (c.type == TYPE_READ_RECEIPT) {
                ChatMessage read = findMessage(peer, c.content);
                if (read != null) {
                    otherMessageRead(read);
                }
                continue;
            }
            if (c.type == TYPE_EDIT_STATUS) {
                int status = 0;
                try {
                    status = Integer.parseInt(c.content);
                } catch (Exception e) {
                    // not a number: stays 0
                }
                editStatusChanged(peer, status);
                continue;
            }
            if (!asyncIsMessageCorrect(message)) {
                continue;
            }
            ChatMessage known = findMessage(peer, message.getMsgId());
            if (known != null) {
                // the same frame came twice (websocket and push), or again with the private video bought
                if (known.isHasBuyPrivateVideo() != message.isHasBuyPrivateVideo()) {
                    replaceMessage(peer, message);
                }
                continue;
            }
            int index = append(peer, message);
            accepted.add(message);
            newMessageList(peer, index, message);
            if (peer != null && !peer.equals(currentPeer)) {
                int unread;
                synchronized (unreadCounts) {
                    Integer n = unreadCounts.get(peer);
                    unread = (n == null ? 0 : n) + 1;
                    unreadCounts.put(peer, unread);
                }
                newMessageNumberAdded(unread, getTotalUnread(), message);
            }
        }
        if (!accepted.isEmpty()) {
            newMessageReceived(frame.channel, accepted);
        }
    }

    public int getTotalUnread() {
        int total = 0;
        synchronized (unreadCounts) {
            for (Integer n : unreadCounts.values()) {
                total += n;
            }
        }
        return total;
    }

    private boolean replyOk(String content) {
        try {
            JsonElement el = new JsonParser().parse(content);
            if (el.isJsonObject()) {
                JsonObject obj = el.getAsJsonObject();
                if (obj.has("result") && obj.get("result").isJsonObject()) {
                    JsonObject r = obj.getAsJsonObject("result");
                    return !r.has("ret") || r.get("ret").getAsInt() == 0;
                }
                if (obj.has("ret")) {
                    return obj.get("ret").getAsInt() == 0;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Sends a message's frame without storing it or reporting its result (call/game signals). */
    protected void sendSignal(ChatMessage message) {
        ChatSendRequest req = new ChatSendRequest(tlcTag, message);
        req.signal = true;
        req.setReq(new Gson().toJson(MediaUtils.fromMessage(message)));
        RequestManager.getInstance().requestWSMessage(req);
    }

    private void sendFrame(ChatMessage message) {
        ChatSendRequest req = new ChatSendRequest(tlcTag, message);
        req.setReq(new Gson().toJson(MediaUtils.fromMessage(message)));
        RequestManager.getInstance().requestWSMessage(req);
    }

    /** A chat frame sent on the manager's channel; the reply is matched back by its seq. */
    public static class ChatSendRequest extends WsRequest {
        private static final long serialVersionUID = 5321187390042112334L;
        public final ChatMessage message;
        public boolean signal;

        public ChatSendRequest(String channelId, ChatMessage message) {
            super();
            this.commandId = CMD_SEND_MESSAGE;
            this.message = message;
            setChannelId(channelId);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** A new message id. */
    protected static String newMessageId() {
        return UUID.randomUUID().toString();
    }

    /** The peer of a message: the receiver when I sent it, the sender otherwise. */
    protected String peerOf(ChatMessage message) {
        if (message == null) {
            return null;
        }
        String me = MeowApp.getInstance().getUid();
        ChatMessage.MessageParticipant sender = message.getSender();
        ChatMessage.MessageParticipant receiver = message.getReceiver();
        if (sender != null && sender.userId != null && sender.userId.equals(me)) {
            return receiver != null ? receiver.userId : null;
        }
        return sender != null ? sender.userId : null;
    }

    protected boolean isMine(ChatMessage message) {
        String me = MeowApp.getInstance().getUid();
        return message != null && message.getSender() != null && me != null && me.equals(message.getSender().userId);
    }

    /** The S3 file type of one file of a message: a video message's thumbnail is an image. */
    private String uploadFileType(int messageType, String path) {
        int kind = typeMap.get(messageType, 1);
        if (kind == 3 && path != null && path.toLowerCase().matches(".*\\.(jpg|jpeg|png|webp)$")) {
            kind = 1;
        }
        if (kind == 3) {
            return S3UploadRequest.UPLOAD_FILETYPE_VIDEO;
        } else if (kind == 4) {
            return S3UploadRequest.UPLOAD_FILETYPE_AUDIO;
        }
        return S3UploadRequest.UPLOAD_FILETYPE_IMAGE;
    }

    private static boolean sameMessage(ChatMessage a, ChatMessage b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.getMsgId() != null && a.getMsgId().equals(b.getMsgId());
    }

    private void setStatus(ChatMessage message, int status) {
        if (message != null && message.getMsgId() != null) {
            synchronized (statuses) {
                statuses.put(message.getMsgId(), status);
            }
        }
    }

    protected ChatMessage findMessage(String peerId, String msgId) {
        if (peerId == null || msgId == null) {
            return null;
        }
        ArrayList<ChatMessage> list = ensureLoaded(peerId);
        synchronized (conversations) {
            for (ChatMessage m : list) {
                if (msgId.equals(m.getMsgId())) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Finds a stored message of any loaded conversation by its media's video url. */
    protected ChatMessage findMessageByVideoUrl(String videoUrl) {
        if (videoUrl == null) {
            return null;
        }
        synchronized (conversations) {
            for (ArrayList<ChatMessage> list : conversations.values()) {
                for (ChatMessage m : list) {
                    if (m.getMedia() != null && videoUrl.equals(m.getMedia().videoUrl)) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    private ArrayList<ChatMessage> takeUnread(String peerId) {
        int n;
        synchronized (unreadCounts) {
            Integer c = unreadCounts.remove(peerId);
            n = c == null ? 0 : c;
        }
        ArrayList<ChatMessage> list = ensureLoaded(peerId);
        synchronized (conversations) {
            int from = Math.max(0, list.size() - n);
            return new ArrayList<>(list.subList(from, list.size()));
        }
    }

    private int append(String peerId, ChatMessage message) {
        ArrayList<ChatMessage> list = ensureLoaded(peerId);
        int index;
        synchronized (conversations) {
            list.add(message);
            index = list.size() - 1;
        }
        save(peerId);
        return index;
    }

    private ArrayList<ChatMessage> ensureLoaded(String peerId) {
        synchronized (conversations) {
            ArrayList<ChatMessage> list = conversations.get(peerId);
            if (list != null) {
                return list;
            }
            list = read(peerId);
            conversations.put(peerId, list);
            return list;
        }
    }

    private File storeFile(String peerId) {
        if (peerId == null || MeowApp.getAppContext() == null) {
            return null;
        }
        File dir = new File(MeowApp.getAppContext().getFilesDir(), "chat_" + tlcTag);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String me = MeowApp.getInstance().getUid();
        return new File(dir, safeName(me) + "_" + safeName(peerId) + ".json");
    }

    private static String safeName(String s) {
        return s == null ? "_" : s.replaceAll("[^A-Za-z0-9_.-]", "_");
    }

    private ArrayList<ChatMessage> read(String peerId) {
        File f = storeFile(peerId);
        if (f == null || !f.exists()) {
            return new ArrayList<>();
        }
        try (Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
            ArrayList<ChatMessage> list = new Gson().fromJson(r, new TypeToken<ArrayList<ChatMessage>>() {
            }.getType());
            return list != null ? list : new ArrayList<ChatMessage>();
        } catch (Exception e) {
            Logger.error("chat store read error", e);
            return new ArrayList<>();
        }
    }

    private void save(String peerId) {
        File f = storeFile(peerId);
        if (f == null) {
            return;
        }
        String json;
        synchronized (conversations) {
            ArrayList<ChatMessage> list = conversations.get(peerId);
            json = new Gson().toJson(list != null ? list : new ArrayList<ChatMessage>());
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8")) {
            w.write(json);
        } catch (Exception e) {
            Logger.error("chat store write error", e);
        }
    }
}
