/*
 * GETs data for one suid, placing it in the URL, and parses the reply as OsLanguageResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.util.StringUtils;

public class SuidRequest extends BaseRequest {
    private static final long serialVersionUID = 704167272696988209L;
    private String suid;

    public SuidRequest() {
        setCommandId(179);
    }

    @Override
    public Object dePackage(String str) {
        return new Gson().fromJson(str, OsLanguageResponse.class);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getHttpEntity() {
        // This would give suid plus seq as JSON; the suid also goes into the URL.
        return new Gson().toJson(this);
    }

    @Override
    public int getMethod() {
        // HTTP_GET.
        return 0;
    }

    public String getSuid() {
        return this.suid;
    }

    @Override
    public String getUrl() {
        // StringUtils.format fills ApiUrls.SUID_URL with suid, so setSuid must run before the URL
        // is read.
        return StringUtils.format(ApiUrls.SUID_URL, new Object[]{this.suid});
    }

    public void setSuid(String str) {
        this.suid = str;
    }
}
