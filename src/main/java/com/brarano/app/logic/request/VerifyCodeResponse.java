package com.brarano.app.logic.request;

/**
 * Reply to VerifyCodeRequest (command 9): the account of the verified phone in "data", and the
 * tokens in BaseResponse's authorization.
 */
public class VerifyCodeResponse extends LoginResultData {

    private static final long serialVersionUID = -6627508717466317459L;

    private UserData data;

    @Override
    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }
}
