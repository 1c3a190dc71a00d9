/*
 * Holds account-binding values as plain fields with getters and setters, with no checks or
 * conversion, so any value set, including null, is returned unchanged. Because it is Serializable
 * with a fixed serialVersionUID, renaming or retyping fields changes how previously serialized
 * copies read back.
 */
package com.brarano.app.logic.request.store;

import java.io.Serializable;

/**
 * 账户绑定信息
 * 
 *
 */
public class AccountBindInfo implements Serializable {

    /**
     * Kept fixed so serialized copies stay readable while the fields are unchanged; change it only
     * when old serialized data is meant to be rejected.
     */
    private static final long serialVersionUID = -1978376421814299375L;

    /**
     * The only primitive field: it reads 0 when never set, while every String field here reads
     * null.
     */
    private int bindStatus;

    private String code;

    /**
     * Stored as text, so no numeric parsing or range check happens in this class.
     */
    private String diamond;

    // 邮箱账号
    private String emailAccount;

    private String exchange;

    private String openId;

    // PayPal账号
    private String paypalAccount;

    private String unionId;

    public int getBindStatus() {
        return bindStatus;
    }

    public String getCode() {
        return code;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getEmailAccount() {
        return emailAccount;
    }

    public String getExchange() {
        return exchange;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPaypalAccount() {
        return paypalAccount;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPaypalAccount(String paypalAccount) {
        this.paypalAccount = paypalAccount;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

}
