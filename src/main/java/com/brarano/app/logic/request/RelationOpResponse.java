package com.brarano.app.logic.request;

/**
 * Reply to RelationOpRequest; only the BaseResponse fields.
 */
public class RelationOpResponse extends BaseResponse {

    private static final long serialVersionUID = -3399718793753945598L;
}
