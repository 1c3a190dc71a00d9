/*
 * Reply holding an ErrorData and a list of UserProfile entries read from the data key.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.logic.request.store.ErrorResponse.ErrorData;
import com.brarano.app.logic.videogame.model.UserProfile;

import java.io.Serializable;
import java.util.List;

public class RoomHostListResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -1503116273172251164L;
	
	private ErrorData errdata;
	@SerializedName("data")
	private List<UserProfile> hostList;

	public ErrorData getErrdata() {
		return errdata;
	}

	/**
	 * This list has no setter. Gson fills it by reflection, and it is null when data is missing
	 * from the reply.
	 */
	public List<UserProfile> getHostList() {
		return hostList;
	}

	public void setErrdata(ErrorData errdata) {
		this.errdata = errdata;
	}

}
