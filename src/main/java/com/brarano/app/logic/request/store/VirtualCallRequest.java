/*
 * Posts the virtual call flag as JSON to the virtual call URL and parses the reply into
 * VirtualCallResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class VirtualCallRequest extends BaseRequest{
	
	
	private static final long serialVersionUID = -3530704708645009763L;

	@Expose
	private boolean isVirtualCall = false;

	public VirtualCallRequest(){		
		setCommandId(193);
	}
	
	@Override
	public Object dePackage(String msg) {
		return new Gson().fromJson(msg, VirtualCallResponse.class);
	}
	

	@Override
	public String getUrl() {		
		return ApiUrls.VIRTUAL_CALL_URL;
	}

	public boolean isVirtualCall() {
		return isVirtualCall;
	}

	public void setVirtualCall(boolean isVirtualCall) {
		this.isVirtualCall = isVirtualCall;
	}


	@Override
	public int getMethod() {		
		return 1;
	}


	@Override
	public String getHttpEntity() {
		// A primitive boolean is never skipped, so before setVirtualCall(true) the body holds
		// "isVirtualCall":false, along with any inherited fields.
		return new Gson().toJson(this);
	}

	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}

	
	
	

}
