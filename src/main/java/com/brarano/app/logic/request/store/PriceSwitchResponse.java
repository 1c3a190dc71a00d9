package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

/**
 * Reply to PriceSwitchRequest; nothing beyond the common fields is read.
 */
public class PriceSwitchResponse extends BaseResponse {

    private static final long serialVersionUID = 8028976253821127082L;
}
