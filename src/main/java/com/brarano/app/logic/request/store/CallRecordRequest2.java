/*
 * Describes command 192. It declares a JSON content type yet sends no body, uses method code 0 and
 * targets CALL_RECORD_URL. Its reply is parsed into MessageQueueResponse, whose message list then
 * needs initMsgDatas before reading.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class CallRecordRequest2 extends BaseRequest {

    private static final long serialVersionUID = -6853681958375728360L;

    public CallRecordRequest2() {
        setCommandId(192);
    }


    @Override
    public String getContentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, MessageQueueResponse.class);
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
        return ApiUrls.CALL_RECORD_URL;
    }

}
