/*
 * Response with no fields of its own, decoded by GetByIdCommand.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class EmptyPayloadResponse extends BaseResponse {

	private static final long serialVersionUID = -2946286999240102526L;

}
