/*
 * Request with command id 105 that decodes replies from ApiUrls.SIMPLE_GET_URL into
 * ObjectDataResponse, whose data is one AnchorInfo.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class SimpleGetCommand extends BaseRequest implements Serializable {

	public SimpleGetCommand() {
		setCommandId(105);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, ObjectDataResponse.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		// Declares no instance fields, so the JSON holds only inherited ones; Gson skips the
		// static serialVersionUID.
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	private static final long serialVersionUID = -5386790210888419422L;

	@Override
	public String getUrl() {
		return ApiUrls.SIMPLE_GET_URL;
	}

}
