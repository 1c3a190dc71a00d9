/*
 * Reply type decoded by PriceRequest; it adds no instance fields to BaseResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class EmptyAckResponse extends BaseResponse {

	private static final long serialVersionUID = -7080830592326625875L;

}
