/*
 * Pairs a tag id with its display title; VideoGameCallInfo.getDisplayTags reads only the title.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class VideoTag implements Serializable {

    private static final long serialVersionUID = 3320288296736076939L;

    public String id;
    public String title;
}
