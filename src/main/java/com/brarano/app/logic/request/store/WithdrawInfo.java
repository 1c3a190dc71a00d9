package com.brarano.app.logic.request.store;

import java.io.Serializable;

/**
 * Body of WithdrawRequest: the withdraw type, the amount in diamonds and the account that receives
 * it, either a PayPal account or an email account.
 */
public class WithdrawInfo implements Serializable {

    private static final long serialVersionUID = 5008342871596417725L;

    private int type;

    /**
     * Kept as a decimal string, as it is sent.
     */
    private String diamond;

    private String emailAccount;

    private String paypalAccount;

    public WithdrawInfo(int type) {
        this.type = type;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getPaypalAccount() {
        return paypalAccount;
    }

    /**
     * True when the money goes to a PayPal account, that is when one is set.
     */
    public boolean isPaypal() {
        return paypalAccount != null && paypalAccount.length() > 0;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
    }

    public void setPaypalAccount(String paypalAccount) {
        this.paypalAccount = paypalAccount;
    }
}
