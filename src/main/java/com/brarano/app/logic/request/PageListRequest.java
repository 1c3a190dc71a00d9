/*
 * Paged list request under command id 153. Page and size travel as URL parameters, not in a body,
 * and the reply becomes a ListResponse2.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

//  分页查询
public class PageListRequest extends BaseRequest {

    private static final long serialVersionUID = -9047557600694968125L;

    private int page;
    /**
     * Fixed page size; no setter changes it.
     */
    private int size = 30;

    public PageListRequest() {
        super();
        setCommandId(153);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public Object dePackage(String data) {
        Gson gson = new Gson();
        ListResponse2 resp = gson.fromJson(data, ListResponse2.class);
        return resp;
    }

    @Override
    public String getHttpEntity() {
        return null;
    }

    public int getPage() {
        return page;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return ApiUrls.PAGE_LIST;
    }

    public void setPage(int page) {
        this.page = page;
        addUrlParams("page", "" + page);
        addUrlParams("size", "" + size);
    }
}
