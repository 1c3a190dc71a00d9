/*
 * Looks up a code and a package id through URL parameters on a fixed URL, with method code 0, and
 * decodes the reply into a ChannelListResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class PackageCodeRequest extends BaseRequest {
	
	private static final long serialVersionUID = -93730877555717026L;
	
	private String code;
	private String pkgId;

	public PackageCodeRequest() {
		setCommandId(103);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, ChannelListResponse.class);
	}

	public String getCode() {
		return code;
	}

	public String getPkgId() {
		return pkgId;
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
		return ApiUrls.PACKAGE_CODE_URL;
	}
	
	public void setCode(String code) {
		this.code = code;
		// The null check keeps a null code out of the URL parameters while still storing it in the
		// field. Parameters are added through BaseRequest at the moment the setter is called, not
		// in getUrl, which returns the bare constant.
		if (code != null) {
			addUrlParams("code", code);
		}
	}

	public void setPkgId(String pkgId) {
		this.pkgId = pkgId;
		if (pkgId != null) {
			addUrlParams("pkgId", this.pkgId);
		}
	}
    
}
