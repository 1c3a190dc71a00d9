/*
 * Holds two recharge flags that Gson reads from the keys isRechargeVIP and isRechargeCard. Each
 * accessor counts only the value 1 as recharged, so 0, 2 or a missing key all read as false.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeFlags implements Serializable {
    private static final long serialVersionUID = -1319080151969424297L;

    @SerializedName("isRechargeVIP")
    private int isRechareVip;
    @SerializedName("isRechargeCard")
    private int isRechargeCard;

    public boolean isVipRecharged () {
        return isRechareVip == 1;
    }

    public boolean isCardRecharged() {
        return isRechargeCard == 1;
    }
}
