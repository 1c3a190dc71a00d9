package com.brarano.app.logic.request;

import java.io.Serializable;

/**
 * Serializable holder of the cognito id and OID token that CognitoResponse nests under its cognito
 * key. It has plain getters and setters with no checks.
 */
public class CognitoCredentials implements Serializable {

    private String cognitoId;
    private String oidToken;

    public String getCognitoId() {
        return cognitoId;
    }

    public String getOidToken() {
        return oidToken;
    }

    public void setCognitoId(String cognitoId) {
        this.cognitoId = cognitoId;
    }

    public void setOidToken(String oidToken) {
        this.oidToken = oidToken;
    }
}
