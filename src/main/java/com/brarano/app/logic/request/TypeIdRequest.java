package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class TypeIdRequest extends BaseRequest {

    private static final long serialVersionUID = 704167272696988209L;

    /**
     * 构造方法.
     */
    public TypeIdRequest() {
        super();
        setCommandId(196);
    }

    @Override
    public Object dePackage(String url) {
        Gson gson = new Gson();
        // The reply is read as TypeResponse, which adds no fields to BaseResponse.
        return gson.fromJson(url, TypeResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        Gson gson = new Gson();
        // Sends typeId and tid as separate JSON keys named after the fields; Gson leaves out
        // whichever is null.
        return gson.toJson(this);
    }

    /**
     * get tid.
     *
     * @return the tid
     */

    public String getTid() {
        return tid;
    }

    /**
     * get typeId.
     *
     * @return the typeId
     */

    public String getTypeId() {
        return typeId;
    }

    @Override
    public int getMethod() {
        return 1;
    }
    @Override
    public String getUrl() {
        return ApiUrls.TYPE_ID_URL;
    }

    /**
     * set tid.
     *
     * @param tid the tid to set
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * set typeId.
     *
     * @param typeId the typeId to set
     */
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * Both are plain strings with no validation; setting one does not affect the other.
     */
    private String typeId;
    private String tid;
}
