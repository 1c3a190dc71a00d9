/*
 * Adds a price switch string to the game user profile, which isPriceSwitchOn turns into a boolean.
 */
package com.brarano.app.logic.videogame.model;

import com.google.gson.annotations.SerializedName;

/**
 * A game user together with the price switch ("1" = paid calls switched on).
 */
public class VGUserInfo extends GameUserProfile {

    private static final long serialVersionUID = -3391754405716482036L;

    /**
     * Gson reads either key spelling into this field.
     */
    @SerializedName(value = "priceSwicth", alternate = {"priceSwitch"})
    private String priceSwitch;

    public String getPriceSwitch() {
        return priceSwitch;
    }

    public void setPriceSwitch(String priceSwitch) {
        this.priceSwitch = priceSwitch;
    }

    /**
     * Only the exact string "1" counts as on; null reads as off.
     */
    public boolean isPriceSwitchOn() {
        return "1".equals(priceSwitch);
    }
}
