package com.brarano.app.logic.request;

/**
 * Reply parsed by S3TokenRequest.dePackage. Gson fills cognito from the JSON key of the same name
 * and leaves it null when that key is absent.
 */
public class CognitoResponse extends BaseResponse {

    private static final long serialVersionUID = 792914148143919179L;

    private CognitoCredentials cognito;

    public CognitoResponse() {
    }

    public CognitoCredentials getCognito() {
        return cognito;
    }

    public void setCognito(CognitoCredentials cognito) {
        this.cognito = cognito;
    }
}
