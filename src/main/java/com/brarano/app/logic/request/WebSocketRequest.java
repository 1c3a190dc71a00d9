/*
 * Describes a websocket connection rather than an HTTP call: getMethod gives
 * BaseRequest.WEBSOCKET, and there is no body, content type or parsed reply. The URL is built from
 * the app's current uid and token each time it is read.
 */
package com.brarano.app.logic.request;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.StringUtils;

import java.io.Serializable;

public class WebSocketRequest extends BaseRequest implements Serializable {
    private static final long serialVersionUID = -9117612131063668748L;
    public String req;
    /**
     * This seq shadows BaseRequest.seq; getSeq and setSeq are overridden to use it, so through
     * them the inherited field stays unset.
     */
    public String seq;
    public String sid = "0";

    @Override
    public Object dePackage(String str) {
        return null;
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
        // 7 is BaseRequest.WEBSOCKET.
        return 7;
    }

    public String getReq() {
        return this.req;
    }

    @Override
    public String getSeq() {
        return this.seq;
    }

    public String getSid() {
        return this.sid;
    }

    @Override
    public String getUrl() {
        // Reads the uid and token from the app instance on every call, so a changed token is
        // picked up the next time the URL is built.
        return StringUtils.format(ApiUrls.WEBSOCKET_URL, "" + MeowApp.getInstance().getUid(), MeowApp.getInstance().getToken());
    }

    public void setReq(String str) {
        this.req = str;
    }

    @Override
    public void setSeq(String str) {
        this.seq = str;
    }

    public void setSid(String str) {
        this.sid = str;
    }
}
