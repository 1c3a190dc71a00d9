/*
 * Reply type that RedeemCodeRequest parses into. It holds two int values and an array of
 * RechargeProduct. Both ints read 0 and the array reads null when the JSON omits them.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.RechargeProduct;

import java.io.Serializable;

public class UserStatusResponse extends BaseResponse implements Serializable {

    private static final long serialVersionUID = -2065339025883298871L;

    private int checkIn;

    private RechargeProduct[] packages;

    private int vipType;

    public int getCheckIn() {
        return checkIn;
    }

    public RechargeProduct[] getPackages() {
        return packages;
    }

    public int getVipType() {
        return vipType;
    }

}
