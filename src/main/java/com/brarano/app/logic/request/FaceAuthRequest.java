/*
 * Sends a face image, a video URL and a video thumbnail to the face-auth endpoint by POST and
 * reads an EmptyResponse back. The caller sets the three fields, and they become the JSON body.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class FaceAuthRequest extends BaseRequest {
    private static final long serialVersionUID = 6566533051192498287L;
    private String faceImg;
    private String faceVideoThumb;
    private String faceVideoUrl;

    public FaceAuthRequest() {
        setCommandId(212);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, EmptyResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    public String getFaceImg() {
        return this.faceImg;
    }

    public String getFaceVideoThumb() {
        return this.faceVideoThumb;
    }

    public String getFaceVideoUrl() {
        return this.faceVideoUrl;
    }

    @Override
    public String getHttpEntity() {
        // Gson writes faceImg, faceVideoThumb, faceVideoUrl and seq, leaving out any that are
        // null, e.g. {"faceImg":"a.jpg"} when only the image is set.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        // HTTP_POST.
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.FACE_AUTH_URL;
    }

    public void setFaceImg(String str) {
        this.faceImg = str;
    }

    public void setFaceVideoThumb(String str) {
        this.faceVideoThumb = str;
    }

    public void setFaceVideoUrl(String str) {
        this.faceVideoUrl = str;
    }
}
