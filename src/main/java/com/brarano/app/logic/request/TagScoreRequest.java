/*
 * Sends a tag score under command id 151. Callers set tid, type, tags, score and keys;
 * getHttpEntity serializes all five with Gson by field name, and the reply becomes a
 * TagScoreResponse with no fields of its own. The tid is sent twice: once in the JSON body and
 * once inside the URL.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;

public class TagScoreRequest extends BaseRequest {

    private static final long serialVersionUID = -7046818881884890497L;
    private String tid;
    private String type;
    private String tags;
    private String score;
    private String keys;

    public TagScoreRequest() {
        super();
        setCommandId(151);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        TagScoreResponse resp = gson.fromJson(data, TagScoreResponse.class);
        return resp;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public String getKeys() {
        return keys;
    }

    public String getScore() {
        return score;
    }

    public String getTags() {
        return tags;
    }

    public String getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }

    /**
     * StringUtils.format fills ApiUrls.TAG_SCORE with the tid, so setTid must run before the URL
     * is read. Otherwise null is passed to the formatter.
     */
    @Override
    public String getUrl() {
        return StringUtils.format(ApiUrls.TAG_SCORE, getTid());
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
