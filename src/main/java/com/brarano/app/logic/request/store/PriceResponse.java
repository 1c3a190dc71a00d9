/*
 * Response for TypeCommand carrying one PriceData under data, with no setter.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class PriceResponse extends BaseResponse {
	
	private static final long serialVersionUID = -7080830592326625875L;

	private PriceData data;
	
	public PriceData getData() {
		return data;
	}

}
