package com.brarano.app.logic.request.store;

/**
 * Data of VerifyCodeResponse: the account binding info (diamonds, PayPal and email accounts)
 * returned for the verified code.
 */
public class VerifyCodeInfo extends AccountBindInfo {

    private static final long serialVersionUID = 3265004983127781453L;
}
