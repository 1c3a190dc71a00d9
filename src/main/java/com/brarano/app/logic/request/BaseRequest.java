/*
 * Base for the app's HTTP and websocket requests: each subclass supplies the URL, method code,
 * body and content type, and turns the reply text into a response object in dePackage. Callers add
 * headers or URL parameters before the request is sent.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;
import java.util.HashMap;

public abstract class BaseRequest implements Serializable {
    public static final String CONTENT_TYPE_GSON = "application/json;charset=UTF-8";
    public static final String CONTENT_TYPE_URLENCODED = "application/x-www-form-urlencoded;charset=UTF-8";
    /**
     * Method codes returned by getMethod; the subclasses here return 0, 1 or 7.
     */
    public static final int HTTP_DELETE = 4;
    public static final int HTTP_GET = 0;
    public static final int HTTP_PATCH = 3;
    public static final int HTTP_POST = 1;
    public static final int HTTP_POST_UPYUN = 5;
    public static final int HTTP_PUT = 2;
    public static final int HTTP_S3 = 6;
    public static final int WEBSOCKET = 7;
    private static final long serialVersionUID = -5086584519977759688L;
    /**
     * transient keeps commandId, headers and urlParams out of Java serialization and out of Gson
     * output, so subclasses that serialize this object send seq but none of these.
     */
    protected transient int commandId;
    private transient HashMap<String, String> headers;
    public String seq;
    private transient HashMap<String, String> urlParams;

    public BaseRequest() {
        this.headers = new HashMap<>();
    }

    public void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    public void addUrlParams(String name, String value) {
        // The map is created on the first call, even when the pair is then skipped, so
        // getUrlParams returns null until this method has run.
        if (this.urlParams == null) {
            this.urlParams = new HashMap<>();
        }
        if (!(name == null || value == null)) {
            this.urlParams.put(name, value);
        }
    }

    public abstract Object dePackage(String str);

    public abstract String getContentType();

    public int getCommandId() {
        return this.commandId;
    }

    public HashMap<String, String> getHeaders() {
        return this.headers;
    }

    public abstract String getHttpEntity();

    public abstract int getMethod();

    public String getSeq() {
        return this.seq;
    }

    public abstract String getUrl();

    public HashMap<String, String> getUrlParams() {
        return this.urlParams;
    }

    public void setCommandId(int i) {
        this.commandId = i;
    }

    public void setSeq(String str) {
        this.seq = str;
    }
}
