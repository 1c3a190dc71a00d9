/*
 * Request with command id 157 that sends its single id as a JSON body to ApiUrls.GET_BY_ID_URL and
 * decodes the reply into EmptyPayloadResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class GetByIdCommand extends BaseRequest {

	private static final long serialVersionUID = -8823185963964873761L;
	
	/**
	 * Sent under the key "id"; if setId is never called, Gson leaves the key out of the body.
	 */
	private String id;
	
	public GetByIdCommand() {
		setCommandId(157);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, EmptyPayloadResponse.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public String getId() {
		return id;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return ApiUrls.GET_BY_ID_URL;
	}

	public void setId(String id) {
		this.id = id;
	}
	

}
