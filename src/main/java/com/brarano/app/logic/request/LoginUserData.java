package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * User part of a login-related reply; uId is "0" or empty when no account matches.
 */
public class LoginUserData implements Serializable {

    private static final long serialVersionUID = -3094872015873345214L;

    private String uId;

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
