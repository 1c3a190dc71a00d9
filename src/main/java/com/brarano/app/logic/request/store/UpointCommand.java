/*
 * Request with command id 100 that sends upoint as a JSON body to ApiUrls.UPOINT_URL and decodes
 * the reply into UserInfoResponse, which carries a UserCardInfo.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class UpointCommand extends BaseRequest implements Serializable {

	private static final long serialVersionUID = 6097490177345467738L;
	
	/**
	 * A primitive int, so Gson always writes it into the body; without setUpoint it is sent as 0.
	 */
	private int upoint;
	
	public UpointCommand() {
		setCommandId(100);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, UserInfoResponse.class);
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

	public int getUpoint() {
		return upoint;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return ApiUrls.UPOINT_URL;
	}

	public void setUpoint(int upoint) {
		this.upoint = upoint;
	}

}
