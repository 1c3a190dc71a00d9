/*
 * Wraps one decoded UserProfile.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.videogame.model.UserProfile;

public class RoomDataResponse extends BaseResponse {

	private static final long serialVersionUID = 6194360515481931769L;
	
	private UserProfile data;

	/**
	 * Every call sets identity status 1 on the held profile before returning it, which changes
	 * that shared object. A null profile is returned without change.
	 */
	public UserProfile getData() {
		if (data != null) {
			data.setIdentityStatus(1);
		}
		return data;
	}

	public void setData(UserProfile data) {
		this.data = data;
	}
	
}
