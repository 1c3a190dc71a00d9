/*
 * Response type for ResourceQueryRequest; it adds nothing to BaseResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class ResourceQueryResponse extends BaseResponse {

	private static final long serialVersionUID = -6558628215707074741L;
	
	

}
