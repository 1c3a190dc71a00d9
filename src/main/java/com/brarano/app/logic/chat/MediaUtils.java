package com.brarano.app.logic.chat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarano.app.logic.request.Attachment;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A websocket (or FCM "mesage") frame as the backend pushes it:
 * <pre>
 * {"channel": 2,
 *  "header": {"msgId": "...", "msgTime": "millis", "sender": {userId, nickname, avatarId, birthday,
 *             gender, countryName}, "receiver": {...}},
 *  "body": {"contents": [{"type": 1, "content": "hi", "media": {thumbnailUrl, videoUrl,
 *            text: {value}}, "priceScene": 0, "resource_id": "...", "extra_params": {...}}]}}
 * </pre>
 * RequestManager reads "channel" to pick the manager registered for it. Channel 2 is the private
 * chat: each content becomes a ChatMessage (convertToNewUMessage). The same shape, without
 * "channel", is what the chat managers send as the "req" of their websocket frames.
 */
public class MediaUtils implements Serializable {

    private static final long serialVersionUID = 2266871508730145311L;

    public int channel;
    public Header header;
    public Body body;

    public static class Header implements Serializable {
        private static final long serialVersionUID = -3650245043770744027L;
        public String msgId;
        public String msgTime;
        public ChatMessage.MessageParticipant sender;
        public ChatMessage.MessageParticipant receiver;
    }

    public static class Body implements Serializable {
        private static final long serialVersionUID = 4409120331358431262L;
        public Content[] contents;
    }

    /**
     * One message of a frame.
     */
    public static class Content implements Serializable {
        private static final long serialVersionUID = -1189846305117604170L;
        public int type;
        public String content;
        public ChatMessage.VideoMedia media;
        public int priceScene;
        public String resource_id;
        public boolean hasBuyPrivateVideo;
        public boolean hasSavedPrivateVideo;
        public HashMap<String, String> extra_params;
        /** The page a notice opens (its jumpui). */
        public Attachment attach;

        /**
         * Builds the ChatMessage of this content: id, time, sender and receiver come from the
         * frame's header, the channel is kept in extra_params_video_game only when the content
         * carries extra params. A media message gets its thumbnail and resource urls from media.
         */
        public ChatMessage convertToNewUMessage(String channel, Header header) {
            Gson gson = new Gson();
            JsonObject obj = new JsonObject();
            if (header != null) {
                obj.addProperty("msgId", header.msgId);
                obj.addProperty("msgTime", header.msgTime);
                if (header.sender != null) {
                    obj.add("sender", gson.toJsonTree(header.sender));
                }
                if (header.receiver != null) {
                    obj.add("receiver", gson.toJsonTree(header.receiver));
                }
            }
            obj.addProperty("type", type);
            obj.addProperty("content", content);
            obj.addProperty("priceScene", priceScene);
            obj.addProperty("resource_id", resource_id);
            obj.addProperty("hasBuyPrivateVideo", hasBuyPrivateVideo);
            obj.addProperty("hasSavedPrivateVideo", hasSavedPrivateVideo);
            if (media != null) {
                obj.add("media", gson.toJsonTree(media));
                obj.addProperty("thumbnailUrl", media.thumbnailUrl);
                obj.addProperty("resUrl", media.videoUrl != null ? media.videoUrl : media.thumbnailUrl);
            }
            if (extra_params != null) {
                obj.add("extra_params_video_game", gson.toJsonTree(extra_params));
            }
            if (attach != null) {
                obj.add("attach", gson.toJsonTree(attach));
            }
            return gson.fromJson(obj, ChatMessage.class);
        }

        /**
         * The content of an existing message (the reverse of convertToNewUMessage).
         */
        public static Content fromMessage(ChatMessage message) {
            Content c = new Content();
            c.type = message.getType();
            c.content = message.getContent();
            c.media = message.getMedia();
            c.priceScene = message.getPriceScene();
            c.resource_id = message.getResource_id();
            c.hasBuyPrivateVideo = message.isHasBuyPrivateVideo();
            c.hasSavedPrivateVideo = message.isHasSavedPrivateVideo();
            c.extra_params = message.getExtra_params_video_game();
            return c;
        }
    }

    /**
     * The frame (without channel) that carries one message: header from the message's id, time,
     * sender and receiver, one content.
     */
    public static MediaUtils fromMessage(ChatMessage message) {
        MediaUtils frame = new MediaUtils();
        frame.header = new Header();
        frame.header.msgId = message.getMsgId();
        frame.header.msgTime = message.getMsgTime();
        frame.header.sender = message.getSender();
        frame.header.receiver = message.getReceiver();
        frame.body = new Body();
        frame.body.contents = new Content[]{Content.fromMessage(message)};
        return frame;
    }

    /**
     * One image or video shown by the media preview.
     */
    public static class MediaItem implements Serializable {
        private static final long serialVersionUID = -2751853361616283001L;
        /** 2 image, 4 video. */
        public int type;
        public String thumbnailUrl;
        public String url;
        public String text;

        /**
         * An item with a video url is a video (its url the video, its thumbnail the image);
         * otherwise an image whose url is the thumbnail url.
         */
        public static MediaItem createFromUMedia(ChatMessage.VideoMedia media) {
            MediaItem item = new MediaItem();
            if (media == null) {
                return item;
            }
            item.thumbnailUrl = media.thumbnailUrl;
            if (media.videoUrl != null && media.videoUrl.length() > 0) {
                item.type = 4;
                item.url = media.videoUrl;
            } else {
                item.type = 2;
                item.url = media.thumbnailUrl;
            }
            if (media.text != null) {
                item.text = media.text.value;
            }
            return item;
        }
    }
}
