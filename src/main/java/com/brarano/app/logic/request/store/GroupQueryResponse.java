/*
 * Reply for GroupQueryRequest that adds one ErrorData field. Gson fills it from the errdata key,
 * and it stays null when that key is missing.
 */
package com.brarano.app.logic.request.store;

import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.store.ErrorResponse.ErrorData;

public class GroupQueryResponse extends BaseResponse {

	private static final long serialVersionUID = -388117015093691784L;
	
	private ErrorData errdata;

	public ErrorData getErrdata() {
		return errdata;
	}

	public void setErrdata(ErrorData errdata) {
		this.errdata = errdata;
	}
	
}
