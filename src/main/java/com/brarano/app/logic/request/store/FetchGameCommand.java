/*
 * Request with command id 92 that decodes its reply from ApiUrls.FETCH_GAME_URL into a
 * DataResponse carrying AuthData.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

import java.io.Serializable;

public class FetchGameCommand extends BaseRequest implements Serializable {

	private static final long serialVersionUID = 7970170058362178657L;

	public FetchGameCommand() {
		setCommandId(92);
	}

	@Override
	public Object dePackage(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, DataResponse.class);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public String getHttpEntity() {
		Gson gson = new Gson();
		// Builds a JSON body from this object's instance fields even though getContentType returns
		// null; none are declared here, so only inherited ones appear.
		return gson.toJson(this);
	}

	@Override
	public int getMethod() {
		return 0;
	}

	@Override
	public String getUrl() {
		return ApiUrls.FETCH_GAME_URL;
	}
	
	
}
