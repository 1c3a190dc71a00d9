/*
 * Holds one comment entry as public fields, mostly text: creation time, score, comment body, head
 * image and nickname, plus tags, keys and an integer type.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class UserComment implements Serializable {
    private static final long serialVersionUID = 4152543032202679308L;

    public String fid;
    public String createTime;
    public String score;
    public String comment;
    public String headImg;
    public String nickName;
    public String tags;
    public String keys;
    public int type;
}
