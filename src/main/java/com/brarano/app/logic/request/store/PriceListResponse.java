/*
 * Response for FetchCommand whose data is an array of PriceOption, unlike PriceOptionsResponse,
 * which holds a single PriceOption.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

public class PriceListResponse extends BaseResponse {
	
	private static final long serialVersionUID = -587646714029316883L;

	private PriceOptions.PriceOption[] data;

	public PriceOptions.PriceOption[] getData() {
		return data;
	}

	public void setData(PriceOptions.PriceOption[] data) {
		this.data = data;
	}
}
