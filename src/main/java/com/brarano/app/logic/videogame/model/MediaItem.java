package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/**
 * One photo or video of a user's media list: id, media url, thumbnail url and media type.
 */
public class MediaItem implements Serializable {

    private static final long serialVersionUID = -6097238866613493520L;

    private String id;
    private String url;
    private String thumb;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
