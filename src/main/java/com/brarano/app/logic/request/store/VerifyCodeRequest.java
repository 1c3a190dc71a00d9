/*
 * Sends a verification code as a url parameter rather than a body, with body and content type
 * null. The reply parses into VerifyCodeResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class VerifyCodeRequest extends BaseRequest{
	
	private static final long serialVersionUID = -4573855373000498597L;
	private String code;
	
	public VerifyCodeRequest(){		
		setCommandId(116);
	}	

	@Override
	public Object dePackage(String msg) {
		return new Gson().fromJson(msg, VerifyCodeResponse.class);
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getUrl() {			
		return ApiUrls.VERIFY_CODE_URL;
	}

	public void setCode(String code) {
		this.code = code;
		
		// A null code clears the field but adds no url parameter.
		if (this.code!=null){
			addUrlParams("code", this.code);
		}
	}

	@Override
	public int getMethod() {		
		return 0;
	}

	@Override
	public String getHttpEntity() {		
		return null;
	}

	@Override
	public String getContentType() {
		return null;
	}
}
