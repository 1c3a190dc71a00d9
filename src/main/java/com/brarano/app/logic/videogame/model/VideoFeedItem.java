/*
 * Describes one feed video, which Gson reads from the annotated keys or fromMessage builds from a
 * chat message. Its SenderInfo feeds toUserProfile, which builds a VideoGameCallInfo and fills a
 * missing price from the profile cache kept by LogicVGUserInfoMgr. Purchase state is held as an
 * int and read through isBought and isUnlocked.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.chat.ChatMessage;
import com.brarano.app.logic.videogame.LogicVGUserInfoMgr;

import java.io.Serializable;

public class VideoFeedItem implements Serializable {
    private static final long serialVersionUID = -5423047038079657990L;

    @SerializedName("id")
    public String id;
    @SerializedName("sender")
    public SenderInfo sender;

    @SerializedName("createTime")
    private long time;
    @SerializedName("commentNum")
    private int commentNum;
    @SerializedName("shareNum")
    private int shareNum;
    /**
     * JSON key isBuy. Only 1 counts as bought, and fromMessage writes 1 or 0 from the message's
     * private-video flag.
     */
    @SerializedName("isBuy")
    private int hasBuyed;
    @SerializedName("diamond")
    private String diamond;
    @SerializedName("videoLikes")
    public int videoLikes = 0;
    private String status;

    @SerializedName("isHead")
    public String isHead;

    @SerializedName("thumbUrl")
    public String thumbUrl;
    @SerializedName("albumUrl")
    public String originUrl;
    @SerializedName("vid")
    public String vid;
    @SerializedName("type")
    public String type;
    /**
     * Transient, so Gson and Java serialization skip it and it reads false on any deserialized
     * item.
     */
    public transient boolean checked;

    public String getDiamond() {
        return diamond;
    }

    public String getId() {
        return id;
    }

    public String getIsHead() {
        return isHead;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public SenderInfo getSender() {
        return sender;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getType() {
        return type;
    }

    public VideoGameCallInfo toUserProfile() {
        // A missing sender yields null. Otherwise the six sender fields are copied into a new
        // VideoGameCallInfo.
        if (sender != null) {
            VideoGameCallInfo result = new VideoGameCallInfo();
            result.setHeadImg(sender.getAvatar());
            result.setNickName(sender.getNickName());
            result.setUid(sender.getUid());
            result.setPrice(sender.getPrice());
            result.setPriceUnit(sender.getPriceUnit());
            result.setCountryName(sender.getCountryName());

            // A null price, as fromMessage always leaves, is taken from the cached UserProfile
            // when one exists. If there is none, the manager is asked to fetch it, and this result
            // keeps a null price and unit.
            if (sender.getPrice() == null) {
                UserProfile userInfo = LogicVGUserInfoMgr.getSingleton().getUserInfo(sender.getUid());
                if (userInfo != null) {
                    result.setPrice(userInfo.getPrice());
                    result.setPriceUnit(userInfo.getPriceUnit());
                } else {
                    LogicVGUserInfoMgr.getSingleton().fetchUserInfo(sender.getUid());
                }
            }

            return result;
        }
        return null;
    }

    public int getVideoLikes() {
        return videoLikes;
    }

    public boolean isBought() {
        return hasBuyed == 1;
    }

    /**
     * A paid video is unlocked once this user bought it.
     */
    public boolean isUnlocked() {
        return isBought();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setHasBuyed(int buyed) {
        this.hasBuyed = buyed;
    }


    public static VideoFeedItem fromMessage(ChatMessage msg) {
        if (msg == null) {
            return null;
        }
        SenderInfo senderInfo = new SenderInfo();
        senderInfo.setUid(msg.getSender().userId);
        senderInfo.setAvatar(msg.getSender().avatarId);
        senderInfo.setNickName(msg.getSender().nickname);

        VideoFeedItem item = new VideoFeedItem();
        item.id = msg.getResource_id();
        item.sender = senderInfo;
        // The message time arrives as text and is parsed as a long, so it must be a plain integer.
        item.time = Long.parseLong(msg.getMsgTime());
        item.thumbUrl = msg.getThumbnailUrl();
        item.originUrl = msg.getResUrl();
        item.hasBuyed = msg.isHasBuyPrivateVideo() ? 1 : 0;
        // Message type 12 maps to feed type "1"; every other message type maps to "2".
        item.type = msg.getType() == 12 ? "1" : "2";
        return item;
    }
}
