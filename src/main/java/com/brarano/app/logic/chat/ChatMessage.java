package com.brarano.app.logic.chat;

import com.brarano.app.logic.request.Attachment;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One chat message (channel 2 = private chat of the websocket / push JSON). type: 1 text, 2 image,
 * 3 audio, 4 video, 5 notice with image, 6 and 10 dynamic expression, 8 location, 12 private
 * video. msgTime is the send time in milliseconds, as text. Call and game notices travel in
 * extra_params_video_game (gid, acT, gT, timer, priceList, score, tags, keys, cardCount,
 * sourceType ...). A message sent to several users at once has sendMore set and carries one
 * message per receiver in sendUMesssages.
 */
public class ChatMessage implements Serializable {

    private static final long serialVersionUID = 3946170283717539187L;

    private String msgId;
    private int type;
    private String msgTime;
    private String content;
    private MessageParticipant sender;
    private MessageParticipant receiver;
    private VideoMedia media;
    public HashMap<String, String> extra_params_video_game;
    private Attachment attach;
    private int priceScene;
    private String thumbnailUrl;
    private String resUrl;
    private String resource_id;
    private boolean hasBuyPrivateVideo;
    private boolean hasSavedPrivateVideo;
    private boolean sendMore;
    private ChatMessage[] sendUMesssages;

    public String getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public int getMsgType() {
        return type;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getContent() {
        return content;
    }

    public MessageParticipant getSender() {
        return sender;
    }

    public MessageParticipant getReceiver() {
        return receiver;
    }

    public VideoMedia getMedia() {
        return media;
    }

    public HashMap<String, String> getExtra_params_video_game() {
        return extra_params_video_game;
    }

    public Attachment getAttach() {
        return attach;
    }

    public int getPriceScene() {
        return priceScene;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getResource_id() {
        return resource_id;
    }

    public boolean isHasBuyPrivateVideo() {
        return hasBuyPrivateVideo;
    }

    public boolean isHasSavedPrivateVideo() {
        return hasSavedPrivateVideo;
    }

    public boolean isSendMore() {
        return sendMore;
    }

    public ChatMessage[] getSendUMesssages() {
        return sendUMesssages;
    }

    /**
     * The sender or receiver of a message. gender: 0 female, 1 male.
     */
    public static class MessageParticipant implements Serializable {

        private static final long serialVersionUID = -1734980572063104725L;

        public String userId;
        public String nickname;
        public String avatarId;
        public String birthday;
        public int gender;
        public String countryName;
    }

    /**
     * The media of an image / video message: thumbnail and video urls, and an optional text.
     */
    public static class VideoMedia implements Serializable {

        private static final long serialVersionUID = 8122390657018834215L;

        public String thumbnailUrl;
        public String videoUrl;
        public MediaText text;
    }

    /**
     * Text carried by a media object.
     */
    public static class MediaText implements Serializable {

        private static final long serialVersionUID = -5207361348814452570L;

        public String value;
    }
}
