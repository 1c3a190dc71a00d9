package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * One entry of UserStatusResponse: a uid, an int state and a description.
 */
public class UserStatus implements Serializable {


    private static final long serialVersionUID = 5097317743255479283L;
    public String uid;
    public int state;
    public String desc;
}
