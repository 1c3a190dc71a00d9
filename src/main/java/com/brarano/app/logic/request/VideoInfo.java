/*
 * Video details nested in VideoInfoResponse. Gson maps each JSON key named in @SerializedName to a
 * string field, and helper getters turn the like flag and the counts into a boolean and ints.
 */
package com.brarano.app.logic.request;

import com.google.gson.annotations.SerializedName;

public class VideoInfo {

    @SerializedName("videoId")
    private String vid;
    @SerializedName("videoType")
    private String type;
    @SerializedName("shareCount")
    private String shareCount;
    @SerializedName("videoLikes")
    private String videoLikes;
    @SerializedName("videoAuthor")
    private String videoAuthor;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("videoComments")
    private String videoComments;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("isLike")
    private String isLike;

    public VideoInfo() {
    }

    /**
     * True only for exactly "1"; null, "0" and "true" all give false.
     */
    public boolean getIsLike() {
        return isLike !=null && isLike.equals("1");
    }

    /**
     * Any parse failure, including null, blank, "1.5" or a value beyond int range, is caught and
     * gives 0. A real count of 0 and an unreadable count therefore look the same to callers.
     */
    public int getLikeNum(){
        int likes = 0;
        try {
            likes = Integer.parseInt(videoLikes);
        } catch (Exception e) {
        }
        return likes;
    }

    public String getShareCount() {
        return shareCount;
    }
    /**
     * Follows the same rule as getLikeNum, applied to shareCount: "12" gives 12, "abc" gives 0.
     */
    public int getShareNum(){
        int share = 0;
        try {
            share = Integer.parseInt(shareCount);
        } catch (Exception e) {
        }
        return share;

    }

    public String getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }

    public String getVideoComments() {
        return videoComments;
    }

    public String getVideoLikes() {
        return videoLikes;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setVideoComments(String videoComments) {
        this.videoComments = videoComments;
    }

    public void setVideoLikes(String videoLikes) {
        this.videoLikes = videoLikes;
    }
}
