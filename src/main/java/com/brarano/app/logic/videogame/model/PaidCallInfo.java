/*
 * CallRecord plus an integer payStatus bound to the JSON name payStatus and exposed only through
 * its getter.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaidCallInfo extends CallRecord implements Serializable {
    private static final long serialVersionUID = -1203893584208522532L;
    @SerializedName("payStatus")
    private int payStatus;

    public int getPayStatus() {
        return payStatus;
    }
}
