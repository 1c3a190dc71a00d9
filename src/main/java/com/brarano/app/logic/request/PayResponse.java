package com.brarano.app.logic.request;

/**
 * Reply read for command 190; only the BaseResponse fields.
 */
public class PayResponse extends BaseResponse {

    private static final long serialVersionUID = 3473965984008963161L;
}
