/*
 * Response type with no fields beyond those of BaseResponse.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class PlainResponse extends BaseResponse{

	private static final long serialVersionUID = -3979809343297221303L;

	
}
