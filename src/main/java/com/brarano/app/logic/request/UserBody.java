package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Nested "body" of UserUpdateRequest; the key names are the wire names.
 */
public class UserBody implements Serializable {

    private static final long serialVersionUID = 7350920715473219863L;

    private String principal_name;
    private String principal_uid;

    public void setPrincipal_name(String principal_name) {
        this.principal_name = principal_name;
    }

    public void setPrincipal_uid(String principal_uid) {
        this.principal_uid = principal_uid;
    }
}
