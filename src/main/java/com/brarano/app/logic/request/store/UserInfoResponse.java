/*
 * Response for UpointCommand holding one UserCardInfo under data; the setter lets code replace it
 * after parsing.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class UserInfoResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -2096817982380582700L;

	private UserCardInfo data;
	
	public UserCardInfo getData() {
		return data;
	}

	public void setData(UserCardInfo data) {
		this.data = data;
	}

}
