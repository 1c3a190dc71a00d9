/*
 * Adds integer type and gender values beside the inherited id, title and tags.
 */
package com.brarano.app.logic.videogame.model;

public class TypedTagGroup extends TagGroup {
    private static final long serialVersionUID = -7597126701567648009L;

    public int type;
    public int gender;
}
