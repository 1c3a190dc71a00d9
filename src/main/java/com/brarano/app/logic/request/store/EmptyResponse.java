/*
 * Response with no fields of its own, decoded by GidPostCommand.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class EmptyResponse extends BaseResponse {

	private static final long serialVersionUID = 4280033233923847738L;

}
