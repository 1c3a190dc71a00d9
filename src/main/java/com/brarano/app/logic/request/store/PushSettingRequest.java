/*
 * Sends command 178, whose JSON body is a string map filled by the setters, so an untouched
 * request sends {}; the reply parses into PushSettingResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PushSettingRequest extends BaseRequest {

    private static final long serialVersionUID = -1261997827002589244L;

    private Map<String, String> bodys;

    public PushSettingRequest() {
        setCommandId(178);
        bodys = new HashMap<String, String>();
    }

    @Override
    public String getContentType() {
        return "application/json;charset=UTF-8";
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, PushSettingResponse.class);
    }

    @Override
    public String getHttpEntity() {
        return new Gson().toJson(bodys);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.PUSH_SETTING_URL;
    }

    public void setGid(String gid) {
        // A null or blank gid leaves any earlier gid in place rather than removing it.
        if(!StringUtils.isBlank(gid)){
            bodys.put("gid", gid);
        }
    }

    public void setPushType(int pushType) {
        // Stored as a decimal string, so setPushType(2) sends "pushType":"2"; a later call
        // overwrites the key.
        bodys.put("pushType", pushType + "");
    }

}
