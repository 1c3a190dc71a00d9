package com.brarano.app.logic.request;

/**
 * Reply to AccountReasonRequest (command 142); only the BaseResponse fields.
 */
public class EmptyResponseD extends BaseResponse {

    private static final long serialVersionUID = 6556446689746009462L;
}
