package com.brarano.app.logic.request;

/**
 * "data" of VerifyCodeResponse: the uid of the account the verified phone belongs to.
 */
public class UserData extends LoginUserData {

    private static final long serialVersionUID = 1865024399315527163L;

}
