package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

/**
 * Response with no fields beyond those inherited from BaseResponse.
 */
public class NoDataResponse extends BaseResponse {

	private static final long serialVersionUID = -1601134656740257970L;

}
