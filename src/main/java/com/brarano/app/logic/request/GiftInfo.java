/*
 * One gift entry: id, names, image, status and its diamond and bonus counts.
 */
package com.brarano.app.logic.request;

import java.io.Serializable;

public class GiftInfo implements Serializable {
    public int bonus;
    public int diamond;
    public String giftname;
    public String id;
    public String image;
    public String status;
    public String title;
}
