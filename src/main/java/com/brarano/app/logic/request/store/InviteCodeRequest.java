/*
 * Sends an invite code as a JSON body to the invite code URL and parses the reply into
 * InviteCodeResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class InviteCodeRequest  extends BaseRequest{

	private static final long serialVersionUID = 7717797040641404375L;
	private String inviteCode;
	
	public InviteCodeRequest(){		
		setCommandId(121);
	}	

	@Override
	public Object dePackage(String msg) {
		return new Gson().fromJson(msg, InviteCodeResponse.class);
	}

	@Override
	public String getHttpEntity() {
		
		// Serializes this object, giving {"inviteCode":"..."} plus any inherited fields. With no
		// code set, Gson leaves the key out.
		return new Gson().toJson(this);
	}
	
	public String getInviteCode() {
		return inviteCode;
	}

	@Override
	public String getUrl() {			
		return ApiUrls.INVITE_CODE_URL;
	}
	
	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;	
	}

	@Override
	public int getMethod() {		
		return 1;
	}

	@Override
	public String getContentType() {
		return null;
	}
	
	
}
