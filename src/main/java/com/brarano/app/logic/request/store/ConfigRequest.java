/*
 * Fetches configuration from a fixed URL with method code 0 and no body. The reply is decoded into
 * a RoomResponse, whose data holds a RoomState.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class ConfigRequest extends BaseRequest {

	public ConfigRequest() {
		setCommandId(210);
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, RoomResponse.class);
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
		return ApiUrls.CONFIG_URL;
	}

}
