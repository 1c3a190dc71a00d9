package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Serializable bean holding a share title, share key and URL, with getters and setters only.
 * Nothing here fills or checks the fields, so any of them may be null.
 */
public class ShareInfo implements Serializable {

    private static final long serialVersionUID = 7829720302389491890L;
    private String title;
    private String shareKey;
    private String url;

    public String getShareKey() {
        return shareKey;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
