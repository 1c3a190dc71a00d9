package com.brarano.app.logic.videogame;

import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.live.LogicLiveMgr;
import com.brarano.app.logic.chat.MessageLogic;
import com.brarano.app.logic.videogame.model.ChatSession;
import com.brarano.app.logic.videogame.model.UserProfile;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The private 1:1 chat (websocket channel 2). ChatActivity opens a conversation with
 * initConversation and sends text, images and videos; incoming channel-2 messages are stored,
 * shown by the open chat screen and counted as unread in ChatUserCache otherwise. Call/game
 * signals (type 100, sent by VideoGameRoomBridge) are handed to LogicVideoGameMgr.onMessage; a gift
 * signal (acT 7) also plays the gift animation (GiftMessages.GiftEvent).
 * The int "chatType" of the calls is the kind of conversation (3: private chat).
 */
public class VideoGamePrivateChatMgr extends VideoGameChatBase {

    /** Message type of call/game signals: handed to LogicVideoGameMgr, not stored as chat. */
    public static final int TYPE_GAME_SIGNAL = 100;

    private static VideoGamePrivateChatMgr singleton;

    private ChatSession session;

    public static synchronized VideoGamePrivateChatMgr getSingleton() {
        if (singleton == null) {
            singleton = new VideoGamePrivateChatMgr();
        }
        return singleton;
    }

    private static SparseIntArray uploadTypes() {
        SparseIntArray map = new SparseIntArray();
        map.put(2, 1);  // image
        map.put(3, 4);  // audio
        map.put(4, 3);  // video
        map.put(12, 3); // private video
        return map;
    }

    private VideoGamePrivateChatMgr() {
        super(MessageLogic.CHANNEL_PRIVATE_CHAT, uploadTypes());
    }

    /** Opens the conversation with the session's user for the chat screen and loads its newest messages. */
    public void initConversation(ChatSession chatSession, ChatMessageListener chatListener) {
        this.session = chatSession;
        this.listener = chatListener;
        if (chatSession == null) {
            return;
        }
        chatSession.setUnreadNumber(0);
        ChatUserCache.getInstance().putSession(chatSession);
        openConversation(chatSession.getUserId());
        loadMessages(3, chatSession.getUserId(), false);
    }

    /** Closes the open conversation; the chat screen gets no more callbacks. */
    public void stopSession() {
        this.listener = null;
        this.session = null;
        closeConversation();
    }

    /** Loads stored messages of the open conversation: older ones when more is true. */
    public void loadLocalMessages(int chatType, boolean more) {
        String peer = getCurrentPeer();
        if (peer != null) {
            loadMessages(chatType, peer, more);
        }
    }

    /** Removes all messages of the open conversation. */
    public void clear(int chatType) {
        String peer = getCurrentPeer();
        if (peer != null) {
            clearMessages(peer);
            ChatSession s = ChatUserCache.getInstance().getSession(peer);
            if (s != null) {
                s.setLastChatText("");
                s.setUnreadNumber(0);
                ChatUserCache.getInstance().putSession(s);
            }
        }
    }

    /** Removes one message of the open conversation. */
    public void deleteCache(int chatType, ChatMessage message) {
        String peer = getCurrentPeer();
        if (peer != null && message != null) {
            deleteMessage(peer, message);
        }
    }

    /** Drops the conversation with a user: its messages and its entry in the chat list. */
    public void removeChat(UserProfile profile) {
        if (profile == null || profile.getUid() == null) {
            return;
        }
        clearMessages(profile.getUid());
        ChatSession s = new ChatSession();
        s.setUserId(profile.getUid());
        ChatUserCache.getInstance().removeSession(s);
    }

    /**
     * Sends a text to the open conversation. translated (the text in the peer's language) and
     * extra travel in the message's extra params.
     */
    public void sendText(String text, String translated, HashMap<String, String> extra) {
        if (text == null || text.length() == 0 || getCurrentPeer() == null) {
            return;
        }
        HashMap<String, String> params = extra != null ? new HashMap<>(extra) : null;
        if (translated != null && translated.length() > 0) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("translate", translated);
        }
        ChatMessage message = newMessage(1, text, null, params);
        sendMessage(message);
    }

    /** Uploads the (compressed) image and sends it; originalPath is shown until then. */
    public void sendImage(String compressedPath, String originalPath, int chatType) {
        if (getCurrentPeer() == null || compressedPath == null) {
            return;
        }
        ChatMessage.VideoMedia local = new ChatMessage.VideoMedia();
        local.thumbnailUrl = originalPath != null ? originalPath : compressedPath;
        ChatMessage placeholder = newMessage(2, null, local, null);
        sendMediaMessage(placeholder, new String[]{compressedPath}, new MediaBuilder() {
            @Override
            public ChatMessage build(ChatMessage p, String[] urls) {
                ChatMessage.VideoMedia media = new ChatMessage.VideoMedia();
                media.thumbnailUrl = urls[0];
                return withMedia(p, media);
            }
        });
    }

    /**
     * Sends a video (type 12 when isPrivate, else 4). source "1": thumbUrl and videoUrl are
     * already uploaded urls (from the album); "0": local files that are uploaded first.
     */
    public void sendVideo(String thumb, String video, int chatType, boolean isPrivate, String source) {
        if (getCurrentPeer() == null || video == null) {
            return;
        }
        int type = isPrivate ? 12 : 4;
        ChatMessage.VideoMedia media = new ChatMessage.VideoMedia();
        media.thumbnailUrl = thumb;
        media.videoUrl = video;
        ChatMessage message = newMessage(type, null, media, null);
        if ("1".equals(source)) {
            sendMessage(message);
            return;
        }
        sendMediaMessage(message, new String[]{thumb, video}, new MediaBuilder() {
            @Override
            public ChatMessage build(ChatMessage p, String[] urls) {
                ChatMessage.VideoMedia m = new ChatMessage.VideoMedia();
                m.thumbnailUrl = urls[0];
                m.videoUrl = urls[1];
                return withMedia(p, m);
            }
        });
    }

    /** Finds the message of a video url and hands it to the MessageCallback. */
    public void getMessageByVideoUrl(final String videoUrl) {
        getAsyncHandle().post(new Runnable() {
            @Override
            public void run() {
                final ChatMessage message = findMessageByVideoUrl(videoUrl);
                if (message == null) {
                    return;
                }
                getMainHandle().post(new Runnable() {
                    @Override
                    public void run() {
                        MessageCallback c = messageCallback;
                        if (c != null) {
                            c.onPrivateVideoStateChanged(message);
                        }
                    }
                });
            }
        });
    }

    /** Marks the private video of a url as saved to my album. */
    public void updateMessageSave(final String videoUrl) {
        getAsyncHandle().post(new Runnable() {
            @Override
            public void run() {
                ChatMessage message = findMessageByVideoUrl(videoUrl);
                if (message == null) {
                    return;
                }
                Gson gson = new Gson();
                JsonObject obj = gson.toJsonTree(message).getAsJsonObject();
                obj.addProperty("hasSavedPrivateVideo", true);
                replaceMessage(peerOf(message), gson.fromJson(obj, ChatMessage.class));
            }
        });
    }

    /**
     * Sends a call/game signal to a user (toUid null: to the room or game given in params); the
     * params travel as the message's extra params.
     */
    public void sendGameSignal(String toUid, HashMap<String, String> params) {
        ChatMessage.MessageParticipant to = new ChatMessage.MessageParticipant();
        to.userId = toUid;
        Gson gson = new Gson();
        JsonObject obj = new JsonObject();
        obj.addProperty("msgId", newMessageId());
        obj.addProperty("type", TYPE_GAME_SIGNAL);
        obj.addProperty("msgTime", String.valueOf(System.currentTimeMillis()));
        obj.add("sender", gson.toJsonTree(me()));
        obj.add("receiver", gson.toJsonTree(to));
        obj.add("extra_params_video_game", gson.toJsonTree(params));
        sendSignal(gson.fromJson(obj, ChatMessage.class));
    }

    /** Signals go to LogicVideoGameMgr instead of the chat. */
    @Override
    protected boolean asyncIsMessageCorrect(final ChatMessage newMsg) {
        if (newMsg != null && newMsg.getType() == TYPE_GAME_SIGNAL) {
            getMainHandle().post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> p = newMsg.getExtra_params_video_game();
                    if (p != null && "7".equals(p.get("acT")) && newMsg.getSender() != null) { // a gift: its animation, on both sides
                        EventBus.getDefault().post(new GiftMessages.GiftEvent(new GiftMessages.Gift(newMsg.getSender().avatarId, p.get("giftName") + " x" + p.get("num"), p.get("giftUrl"))));
                    }
                    LogicVideoGameMgr.getSingleton().onMessage(newMsg);
                }
            });
            return false;
        }
        // a text to the live room I host is the room's chat, not a conversation
        if (newMsg != null && newMsg.getReceiver() != null && newMsg.getReceiver().userId != null
                && newMsg.getReceiver().userId.equals(LogicLiveMgr.getInstance().getRoomId2())) {
            getMainHandle().post(() -> LogicLiveMgr.getInstance().dispatchLiveMessage(null, newMsg));
            return false;
        }
        return super.asyncIsMessageCorrect(newMsg);
    }

    @Override
    protected void localMessageChanged(String otherId, int index, ChatMessage newMsg) {
        super.localMessageChanged(otherId, index, newMsg);
        ChatUserCache.getInstance().onMessage(otherId, newMsg, newMsg.getReceiver(), 0);
    }

    @Override
    protected void newMessageList(String otherId, int index, ChatMessage newMsg) {
        super.newMessageList(otherId, index, newMsg);
        ChatUserCache.getInstance().onMessage(otherId, newMsg, newMsg.getSender(), getUnreadCount(otherId));
    }

    @Override
    protected void newMessageNumberAdded(int unread, int totalUnread, ChatMessage newMsg) {
        super.newMessageNumberAdded(unread, totalUnread, newMsg);
        ChatUserCache.getInstance().onMessage(peerOf(newMsg), newMsg, newMsg.getSender(), unread);
    }

    @Override
    public void reset() {
        stopSession();
        super.reset();
    }

    // ---- building messages ----------------------------------------------------------------------

    private ChatMessage newMessage(int type, String content, ChatMessage.VideoMedia media, HashMap<String, String> extra) {
        Gson gson = new Gson();
        JsonObject obj = new JsonObject();
        obj.addProperty("msgId", newMessageId());
        obj.addProperty("type", type);
        obj.addProperty("msgTime", String.valueOf(System.currentTimeMillis()));
        if (content != null) {
            obj.addProperty("content", content);
        }
        obj.add("sender", gson.toJsonTree(me()));
        obj.add("receiver", gson.toJsonTree(peer()));
        if (media != null) {
            obj.add("media", gson.toJsonTree(media));
            obj.addProperty("thumbnailUrl", media.thumbnailUrl);
            obj.addProperty("resUrl", media.videoUrl != null ? media.videoUrl : media.thumbnailUrl);
        }
        if (extra != null) {
            obj.add("extra_params_video_game", gson.toJsonTree(extra));
        }
        return gson.fromJson(obj, ChatMessage.class);
    }

    private static ChatMessage withMedia(ChatMessage message, ChatMessage.VideoMedia media) {
        Gson gson = new Gson();
        JsonObject obj = gson.toJsonTree(message).getAsJsonObject();
        obj.add("media", gson.toJsonTree(media));
        obj.addProperty("thumbnailUrl", media.thumbnailUrl);
        obj.addProperty("resUrl", media.videoUrl != null ? media.videoUrl : media.thumbnailUrl);
        return gson.fromJson(obj, ChatMessage.class);
    }

    private ChatMessage.MessageParticipant me() {
        ChatMessage.MessageParticipant p = new ChatMessage.MessageParticipant();
        p.userId = MeowApp.getInstance().getUid();
        UserProfile self = LogicVGUserInfoMgr.getSingleton().getCurrentUserInfo();
        if (self != null) {
            p.nickname = self.getNickName();
            p.avatarId = self.getHeadImg();
            p.birthday = self.getBirthday();
            p.gender = self.getGender();
            p.countryName = self.getCountryName();
        }
        return p;
    }

    private ChatMessage.MessageParticipant peer() {
        ChatMessage.MessageParticipant p = new ChatMessage.MessageParticipant();
        p.userId = getCurrentPeer();
        ChatSession s = session;
        if (s != null) {
            p.nickname = s.getName();
            p.avatarId = s.getPhotoId();
            p.countryName = s.getCountryName();
        }
        return p;
    }
}
