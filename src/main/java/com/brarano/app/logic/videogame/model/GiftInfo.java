/*
 * Serializable gift catalogue entry with public fields; price, sum and combo are kept as strings,
 * so callers parse them if they need numbers.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class GiftInfo implements Serializable {
    private static final long serialVersionUID = 704167272696988209L;
    public String giftId;
    public String catId;  //分类ID
    public String typeId;
    public String name;
    public String imageUrl;
    public String animationUrl;
    public String price;
    public String sound;
    public String sum;
    public String combo;
}
