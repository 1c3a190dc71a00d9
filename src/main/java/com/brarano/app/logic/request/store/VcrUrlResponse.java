package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

/**
 * Reply to VcrUrlRequest; nothing beyond the common fields is read.
 */
public class VcrUrlResponse extends BaseResponse {

    private static final long serialVersionUID = 2151441187708416629L;
}
