package com.brarano.app.logic.request;

/**
 * Reply to EmailPinRequest (command 141); only the BaseResponse fields.
 */
public class EmptyResponseE extends BaseResponse {

    private static final long serialVersionUID = -6890707648131396650L;
}
