/*
 * Serializable holder of an emoticon's name and its thumbnail and resource URLs, exposed as public
 * fields.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class EmoticonInfo implements Serializable {
    private static final long serialVersionUID = -8007327586920975688L;
    public String emotiont_name;
    public String thumbnails_url;
    public String resource_url;
}
