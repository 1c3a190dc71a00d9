/*
 * Response body decoded by FetchGameCommand, carrying one AuthData object under data; the setter
 * lets code replace it after parsing.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;

import java.io.Serializable;

public class DataResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 221569298687705273L;

	private AuthData data;

	public AuthData getData() {
		return data;
	}

	public void setData(AuthData data) {
		this.data = data;
	}
}
