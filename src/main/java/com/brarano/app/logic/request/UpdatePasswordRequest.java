/*
 * Gson serializes the username and both passwords into the body sent to ApiUrls.UPDATE_PASSWORD.
 * The reply is parsed into EmptyResponseC, which adds nothing to BaseResponse. The setters can be
 * called in any order before the body is built.
 */
package com.brarano.app.logic.request;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;

/**
 * Changes the password: sends the username, the new password
 * and the old password.
 */
public class UpdatePasswordRequest extends BaseRequest {

	private static final long serialVersionUID = 5575208447676723180L;
	private String newPassword;
	private String username;
	private String oldPassword;
	
	public UpdatePasswordRequest(){
		setCommandId(5);
	}
	

	/**
	 *{@inheritDoc}
	 * <br>- Using GSON
	 */
	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return  gson.fromJson(json, EmptyResponseC.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public int getMethod() {
		return 2;
	}

	/**
	 * {@inheritDoc}
	 * <br> Using GSON
	 */
	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		// By default Gson leaves out fields that are still null, so a password that was never set
		// is missing from the body rather than sent as null.
		return gson.toJson(this);
	}

	/**
	 * {@inheritDoc}
	 * <br> Return {@link ApiUrls#UPDATE_PASSWORD}
	 */
	@Override
	public String getUrl() {
		return ApiUrls.UPDATE_PASSWORD;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public String getUsername() {
		return username;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
