package com.brarano.app.logic.request;

/**
 * Reply whose "data" names the account found for a phone or code. Each subclass declares the data
 * field with its own type (Gson does not allow the name twice in one hierarchy), so the getter is
 * abstract here. The start screens test a reply with instanceof LoginResultData.
 */
public abstract class LoginResultData extends BaseResponse {

    private static final long serialVersionUID = 4473059913562201876L;

    public abstract LoginUserData getData();
}
