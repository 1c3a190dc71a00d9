/*
 * Holds a user's authentication record: overall state and reason, plus face image and video
 * fields, each with its own state.
 */
package com.brarano.app.logic.request;

public class AuthInfo {
    public String authReason;
    public int authState;
    public String faceImg;
    public int faceImgState;
    public String faceVideoThumb;
    public String faceVideoUrl;
    public int faceVideoUrlState;
    public String userId;
}
