/*
 * Builds the command 126 request that fetches the list of report reasons, with no body or
 * parameters.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 126 GET without parameters; the reply lists the report reasons.
 */
public class ReportReasonRequest extends BaseRequest {

    private static final long serialVersionUID = -1396652618881896587L;

    public ReportReasonRequest() {
        setCommandId(126);
    }

    @Override
    public Object dePackage(String body) {
        // Callers cast the result to ReportReasonResponse and read its array of id and reason
        // pairs.
        return new Gson().fromJson(body, ReportReasonResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // QUERY_URL is also the endpoint behind QueryRequest, which reads the same reason list.
        return ApiUrls.QUERY_URL;
    }
}
