/*
 * Carries the sender of a feed video. Gson fills it from the annotated keys, or the setters fill
 * it, as VideoFeedItem.fromMessage does. VideoFeedItem.toUserProfile copies every field into a
 * VideoGameCallInfo and looks the price up elsewhere when it is null.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SenderInfo implements Serializable {

    private static final long serialVersionUID = -8688712833251326306L;

    @SerializedName("nickName")
    private String nickName;
    @SerializedName("uId")
    private String uid;
    @SerializedName("avatarUrl")
    private String avatar;
    @SerializedName("countryName")
    private String countryName;
    /**
     * Kept as text. It stays null when the item comes from a chat message, because fromMessage
     * sets only uid, avatar and nickname.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("priceUnit")
    private String priceUnit;

    public String getAvatar() {
        return avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPrice() {
        return price;
    }

    public void setUid(String mUid) {
        this.uid = mUid;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

}
