package com.brarano.app.logic.request;

/**
 * Reply to ConfigRequest (command 31).
 */
public class ConfigResponse extends BaseResponse {

    private static final long serialVersionUID = 8628559007031691034L;
}
