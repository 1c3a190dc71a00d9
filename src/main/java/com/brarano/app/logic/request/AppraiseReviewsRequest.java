/*
 * GET request whose query is built from tid and page only when getUrl is called, so setters must
 * run first. Gson parses the reply into AppraiseReviewsResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Fetches one page of the reviews of a transaction (command 152).
 */
public class AppraiseReviewsRequest extends BaseRequest {

    private static final long serialVersionUID = 5817415628162514909L;

    // transaction id
    private String tid;
    // 1-based page number
    private int page;

    public AppraiseReviewsRequest() {
        super();
        setCommandId(152);
    }

    @Override
    public Object dePackage(String data) {
        return new Gson().fromJson(data, AppraiseReviewsResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // GET: nothing is sent as a body.
        return null;
    }

    @Override
    public int getMethod() {
        // 0 is the GET code, which matches the null body.
        return 0;
    }

    @Override
    public String getUrl() {
        // The values are appended as they are. tid "t9" with page 2 gives "?tid=t9&page=2"; unset
        // fields give "tid=null&page=0".
        return ApiUrls.TAG_REVIEWS_URL + "?tid=" + tid + "&page=" + page;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
