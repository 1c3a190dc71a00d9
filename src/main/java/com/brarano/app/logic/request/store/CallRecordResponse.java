/*
 * Response type for CallRecordRequest; it adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class CallRecordResponse extends BaseResponse{

	private static final long serialVersionUID = -7534359399814219713L;
	
	

}
