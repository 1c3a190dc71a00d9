/*
 * Fetches a user's profile by id through a URL template, with method code 0 and no body, and
 * decodes the reply into a RoomDataResponse.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.Gson;
import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.util.StringUtils;

public class UserInfoRequest extends BaseRequest {

	private static final long serialVersionUID = 5778048250739978066L;

	private String userId;

	public UserInfoRequest() {
		setCommandId(130);
	}

	@Override
	public String getContentType() {
		return null;
	}

	@Override
	public Object dePackage(String result) {
		Gson gson = new Gson();
		return gson.fromJson(result, RoomDataResponse.class);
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
		String uid = "";
		// When StringUtils.isEmpty reports userId as empty, an empty string is passed to the
		// template in place of userId.
		if (!StringUtils.isEmpty(userId)) {
			uid = userId;
		}
		return StringUtils.format(ApiUrls.USER_INFO_URL, uid);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
