/*
 * Reply to PushSettingRequest adding nothing beyond BaseResponse's fields.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class PushSettingResponse extends BaseResponse {

    private static final long serialVersionUID = -9215305725570464545L;

}
