/*
 * Requests the privilege list from ApiUrls.PRIVILEGE_LIST with no content type and parses the
 * reply into PrivilegeListResponse.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

public class PrivilegeListRequest extends BaseRequest {

	private static final long serialVersionUID = -2533200483496429186L;

	public PrivilegeListRequest(){
		setCommandId(226);
	}
	
	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getHttpEntity() {
		// No body is sent, so the request carries only its URL and command id.
		return null;
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		return ApiUrls.PRIVILEGE_LIST;
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, PrivilegeListResponse.class);
	}
}
