package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

/**
 * Reply to ProfileUpdateRequest; nothing beyond the common fields is read.
 */
public class ProfileUpdateResponse extends BaseResponse {

    private static final long serialVersionUID = -9171578106528288495L;
}
