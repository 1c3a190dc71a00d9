/*
 * Sends a uid and a gender as a JSON body that Gson builds from this object, with method code 1,
 * and decodes the reply into a GenderResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class GenderRequest extends BaseRequest implements Serializable {

	private static final long serialVersionUID = 8486847070821101838L;
	
	private String uid;
	/**
	 * A gender that was never set is sent as 0, because Gson serializes primitive fields even at
	 * their default value.
	 */
	private int gender;

	public GenderRequest() {
		setCommandId(83);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, GenderResponse.class);
	}

	public int getGender() {
		return gender;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public String getUid() {
		return uid;
	}

	@Override
	public int getMethod() {
		return 1;
	}

	@Override
	public String getUrl() {
		return ApiUrls.GENDER_URL;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
