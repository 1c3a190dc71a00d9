/*
 * Fetches from a URL the caller supplies, with method code 0 and no body, and decodes the reply
 * into a UserDataResponse. The constructor sets no command id. id is only kept for getId and is
 * not written into the URL or body here.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class IdUrlRequest extends BaseRequest implements Serializable {

	private static final long serialVersionUID = -7509469083793565121L;
	private String id;
	private String Url;
	
	public IdUrlRequest() {
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, UserDataResponse.class);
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
		// Returns null until setUrl has been called.
		return Url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUrl(String url) {
		Url = url;
	}
	
}
