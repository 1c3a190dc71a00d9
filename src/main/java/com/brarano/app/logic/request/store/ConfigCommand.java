/*
 * Request with command id 223 that sends itself as a JSON body to ApiUrls.CONFIG_URL and decodes
 * the reply into a ChatFlagInfo.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class ConfigCommand extends BaseRequest {

	public ConfigCommand() {
		setCommandId(223);
	}

	private static final long serialVersionUID = 4085238576182303477L;

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, ChatFlagInfo.class);
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		// Gson writes instance fields and skips static ones such as serialVersionUID; this class
		// declares no instance fields, so only inherited ones, if any, appear.
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return ApiUrls.CONFIG_URL;
	}

}
