/*
 * Reply type decoded by BroadcastRequest; it adds no instance fields to BaseResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class BareAckResponse extends BaseResponse {

	private static final long serialVersionUID = -3819326500895959104L;

}
