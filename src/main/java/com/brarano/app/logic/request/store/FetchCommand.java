/*
 * Request with command id 112 that has no body and no content type, and decodes its reply from
 * ApiUrls.FETCH_URL into a PriceListResponse, whose data is an array of PriceOption.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class FetchCommand extends BaseRequest {
	
	private static final long serialVersionUID = -8875373282233110130L;

	public FetchCommand() {
		setCommandId(112);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, PriceListResponse.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		return ApiUrls.FETCH_URL;
	}

}
