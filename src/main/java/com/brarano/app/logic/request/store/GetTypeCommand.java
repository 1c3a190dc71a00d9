/*
 * Request with command id 166 whose only parameter, type, goes in the URL query; it sends no body
 * and decodes the reply into DataListResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class GetTypeCommand extends BaseRequest {
	
	private int type = 0;

	public GetTypeCommand() {
		setCommandId(166);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, DataListResponse.class);
	}

	public int getType() {
		return type;
	}

	@Override
	public String getUrl() {
		// type is read at call time, so setType affects only URLs built after it; with the default
		// 0 the URL ends in "?type=0".
		return ApiUrls.TYPE_LIST_URL + "?type=" + type;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	public String getHttpEntity() {
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}

}
