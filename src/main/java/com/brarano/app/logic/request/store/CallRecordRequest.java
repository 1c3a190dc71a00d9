/*
 * Fetches call records from the call record URL with no body, and parses the reply into
 * CallRecordResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class CallRecordRequest extends BaseRequest {

	private static final long serialVersionUID = 828413422001667017L;

	public CallRecordRequest(){		
		setCommandId(188);
	}
	
	@Override
	public Object dePackage(String msg) {		
		// CallRecordResponse adds no fields of its own, so only what BaseResponse declares is
		// filled.
		return new Gson().fromJson(msg, CallRecordResponse.class);
	}
	

	@Override
	public String getUrl() {
		return ApiUrls.CALL_RECORD_URL;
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
		return "application/json;charset=UTF-8";
	}

	
	
	

}
