/*
 * A purchasable package with id, name, amount, points, platform product id, auto-renew flag and
 * duration in days; amount is both price and amount.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

public class RechargeProduct implements Serializable {
    private static final long serialVersionUID = -7031874033493969048L;

    private int id;
    private String name;
    private String amount;
    private int points;
    private String ios_id;
    private int autoRenew;
    private String remark;
    private int days;

    /**
     * The package's price as shown to the buyer (its amount).
     */
    public String getPrice() {
        return amount;
    }

    public String getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public String getIosId() {
        return ios_id;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public boolean isAutoRenew() {
        // Only the value 1 counts as auto-renewing.
        return autoRenew == 1;
    }

    public boolean hasDays() {
        // Zero or negative days both mean the package has no duration.
        return days > 0;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
