/*
 * Holds the record that AuthRequest sends as its JSON body and AuthResponse reads back under data.
 * Setters store the raw server strings, and the time and image getters reshape them. Gson reads
 * and writes the fields themselves, so those getters never change the JSON.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.DateUtils;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;

public class AuthData implements Serializable {

    private String authTime;
    private String[] imgArray;
    private String videoThumb;
    private String identifyId;
    private String userName;
    private String auth_state;
    private String qwId;
    private String videoUrl;

    /**
     * Hands the stored string and the pattern yyyy/MM/dd to DateUtils.formatDate on every call;
     * the raw authTime is what Gson serializes.
     */
    public String getAuthTime() {
        return DateUtils.formatDate(authTime, "yyyy/MM/dd");
    }

    public String getAuth_state() {
        return auth_state;
    }

    public String getIdentifyId() {
        return identifyId;
    }

    /**
     * Returns the first image, or null when ArrayUtils reports the array empty or StringUtils
     * reports the entry empty; for {"a", ""} this gives "a" while getImage1 gives null.
     */
    public String getImage0() {
        return !ArrayUtils.isEmpty(imgArray) && !StringUtils.isEmpty(imgArray[0]) ? imgArray[0] : null;
    }

    /**
     * Checks the length itself, so a one-element array yields null rather than an index error.
     */
    public String getImage1() {
        return imgArray != null && imgArray.length >= 2 && !StringUtils.isEmpty(imgArray[1]) ? imgArray[1] : null;
    }

    public String[] getImgArray() {
        return imgArray;
    }

    public String getQwId() {
        return qwId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public void setAuth_state(String auth_state) {
        this.auth_state = auth_state;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    public void setImgArray(String[] imgArray) {
        this.imgArray = imgArray;
    }

    public void setQwId(String qwId) {
        this.qwId = qwId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
