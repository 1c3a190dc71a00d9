/*
 * Builds the command 106 request that saves the user's video card address, posted as a one-field
 * JSON body.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.google.gson.Gson;

/**
 * Command 106 POST of {"vcr_01": url}, the user's video card address.
 */
public class VcrUrlRequest extends BaseRequest {

    private static final long serialVersionUID = 2560345357326000265L;

    /**
     * The field name is the JSON key the server reads, so renaming it changes the request.
     */
    private String vcr_01;

    public VcrUrlRequest() {
        setCommandId(106);
    }

    @Override
    public Object dePackage(String body) {
        return new Gson().fromJson(body, VcrUrlResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // A null address is left out, giving a body without "vcr_01".
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return ApiUrls.VCR_URL;
    }

    public String getVcr_01() {
        return vcr_01;
    }

    public void setVcr_01(String vcr_01) {
        this.vcr_01 = vcr_01;
    }
}
