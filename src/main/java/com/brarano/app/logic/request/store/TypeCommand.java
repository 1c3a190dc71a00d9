/*
 * Request with command id 183 that sends its type string as a JSON body to ApiUrls.TYPE_URL and
 * decodes the reply into PriceResponse, whose data holds one price string.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class TypeCommand extends BaseRequest {
	
	private static final long serialVersionUID = -563398380820418152L;
	
	/**
	 * Left out of the body while null, because Gson skips null fields by default.
	 */
	private String type;
	
	public TypeCommand() {
		setCommandId(183);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, PriceResponse.class);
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

	public String getType() {
		return type;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return ApiUrls.TYPE_URL;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
