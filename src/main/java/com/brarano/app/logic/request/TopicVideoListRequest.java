/*
 * Topic video list request under command id 180 that carries every parameter in the URL. getUrl
 * passes tid, type, groupType, page and size, in that order, to StringUtils.format with
 * ApiUrls.TOPIC_VIDEO_LIST, so the template's placeholders must follow that order. The reply is
 * parsed as VideoPageResponse. getHttpEntity still serializes the same five fields as JSON.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;

public class TopicVideoListRequest extends BaseRequest {

    private static final long serialVersionUID = 704167272696988209L;
    private String tid;
    private String type;
    private String groupType;
    private int page;
    private int size;

    public TopicVideoListRequest() {
        super();
        setCommandId(180);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        VideoPageResponse resp = gson.fromJson(data, VideoPageResponse.class);
        return resp;
    }

    public String getGroupType() {
        return groupType;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public String getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }

    /**
     * page and size are ints that default to 0, so if size is never set it formats as 0. String
     * fields left unset are passed to the formatter as null.
     */
    @Override
    public String getUrl() {
        return StringUtils.format(ApiUrls.TOPIC_VIDEO_LIST, tid,type,groupType, page, size);
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setType(String type) {
        this.type = type;
    }

}
