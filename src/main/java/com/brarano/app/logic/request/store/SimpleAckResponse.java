package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

/**
 * Acknowledgement response that adds no fields to BaseResponse.
 */
public class SimpleAckResponse extends BaseResponse {

	private static final long serialVersionUID = -7668059845036486494L;

}
