/*
 * Builds a report. Each setter puts a value into a string map under a fixed key (f, type, url,
 * uid, reason, fromType or content), and getHttpEntity sends only that map as JSON with a JSON
 * content type. The item field is kept alongside the map but is not part of the body. The reply
 * becomes a ReportResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.videogame.model.VideoFeedItem;

import java.util.HashMap;
import java.util.Map;

public class ReportRequest extends BaseRequest {

    private static final long serialVersionUID = 3846803494735551523L;

    /**
     * Calling a setter twice replaces the earlier value for its key. Keys that are never set are
     * absent from the body.
     */
    private Map<String, String> params = new HashMap<String, String>();

    private VideoFeedItem item;

    public ReportRequest() {
        super();
        setCommandId(167);
    }

    @Override
    public String getContentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        ReportResponse resp = gson.fromJson(data, ReportResponse.class);
        return resp;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(params);
    }

    public VideoFeedItem getItem() {
        return item;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.REPORT;
    }

    public void setItem(VideoFeedItem item) {
        this.item = item;
    }

    public void setResult(String f) {
        params.put("f", f);
    }

    public void setType(String t) {
        params.put("type", t);
    }

    public void setUrl(String u) {
        params.put("url", u);
    }

    /**
     * The reported user.
     */
    public void setUid(String uid) {
        params.put("uid", uid);
    }

    public void setReason(String reason) {
        params.put("reason", reason);
    }

    /**
     * Where the report was made (the page or call type).
     */
    public void setFromType(String fromType) {
        params.put("fromType", fromType);
    }

    public void setContent(String content) {
        params.put("content", content);
    }
}
