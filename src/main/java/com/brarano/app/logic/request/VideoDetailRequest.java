/*
 * Fetches one video's details under command id 162. The video is named in the URL path, no body is
 * sent because getHttpEntity returns null, yet a JSON content type is declared. The reply becomes
 * a VideoInfoResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class VideoDetailRequest extends BaseRequest {

    private static final long serialVersionUID = -5635463364083612918L;

    private String vid;

    public VideoDetailRequest() {
        super();
        setCommandId(162);
    }

    @Override
    public String getContentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        VideoInfoResponse resp = gson.fromJson(data, VideoInfoResponse.class);
        return resp;
    }

    @Override
    public String getHttpEntity() {

        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Joins with a slash, e.g. vid abc gives VIDEO_DETAIL + "/abc". If vid is unset, the last path
     * segment is the text null.
     */
    @Override
    public String getUrl() {
        return ApiUrls.VIDEO_DETAIL + "/" + vid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
