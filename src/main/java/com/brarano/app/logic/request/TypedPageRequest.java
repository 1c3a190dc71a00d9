/*
 * Typed paged request under command id 201 whose reply becomes a TypedPageResponse of UserProfile
 * entries. The three int fields are set through setters and read when the URL is built.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class TypedPageRequest extends BaseRequest {

    private static final long serialVersionUID = 704167272696988209L;
    private int type;
    private int page;
    private int size;

    public TypedPageRequest() {
        super();
        setCommandId(201);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        TypedPageResponse resp = gson.fromJson(data, TypedPageResponse.class);
        return resp;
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

    public int getType() {
        return type;
    }

    /**
     * This uses String.format, so ApiUrls.TYPED_PAGE_LIST must use java.util.Formatter syntax and
     * take three arguments in the order type, page, size. Each argument is 0 if never set.
     */
    @Override
    public String getUrl() {
        return String.format(ApiUrls.TYPED_PAGE_LIST, type, page, size);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }
}
