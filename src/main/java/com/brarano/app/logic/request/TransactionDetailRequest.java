/*
 * GETs the detail endpoint for one tid, placing the tid in the URL, and parses the reply as
 * ItemListResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;

public class TransactionDetailRequest extends BaseRequest {
    private static final long serialVersionUID = -1541933115238641345L;
    private String tid;

    public TransactionDetailRequest() {
        setCommandId(150);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, ItemListResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // There is no body: the tid in the URL is all this request sends.
        return null;
    }

    @Override
    public int getMethod() {
        // HTTP_GET.
        return 0;
    }

    public String getTid() {
        return this.tid;
    }

    @Override
    public String getUrl() {
        // tid is read at call time, so setTid must come before getUrl.
        return StringUtils.format(ApiUrls.TRANSACTION_DETAIL_URL, new Object[]{getTid()});
    }

    public void setTid(String str) {
        this.tid = str;
    }
}
