/*
 * Builds the command 183 request that turns the call price switch on or off: the caller sets type,
 * and this object is sent as the JSON body.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 183 POST of {"type": "0"|"1"}, turning the call price switch off or on.
 */
public class PriceSwitchRequest extends BaseRequest {

    private static final long serialVersionUID = 5403527678703536795L;

    private String type;

    public PriceSwitchRequest() {
        setCommandId(183);
    }

    @Override
    public Object dePackage(String body) {
        // The reply carries only the common BaseResponse fields, so success is read from those.
        return new Gson().fromJson(body, PriceSwitchResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // A type that was never set is left out of the JSON, since Gson skips null fields by
        // default.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.TYPE_URL;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
