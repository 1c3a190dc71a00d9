/*
 * Response body whose JSON "data" array Gson maps onto a list of BannerInfo; getData returns null
 * when the reply has no such key.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.BaseResponse;

import java.util.List;

public class DataListResponse extends BaseResponse {
	
	private static final long serialVersionUID = -5684064649458440198L;
	
	@SerializedName("data")
	private List<BannerInfo> data;

	public List<BannerInfo> getData() {
		return data;
	}

}
