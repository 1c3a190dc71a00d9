/*
 * Public fields carry an id, a title and the VideoTag entries of one group.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class TagGroup implements Serializable {
    private static final long serialVersionUID = -4752188479122189883L;

    public String id;
    public String title;
    public VideoTag[] tags;
}
