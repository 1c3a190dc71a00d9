/*
 * Wraps a RoomState and gives accessors that also work when no data was decoded.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.BaseResponse;

public class RoomStatusResponse extends BaseResponse {

	private static final long serialVersionUID = 6368166254104908075L;
	
	@SerializedName("data")
	private RoomState data;

	public RoomState getData() {
		return data;
	}

	public String getRoomId() {
		if(data != null) {
			return data.getRoomId();
		}
		return null;
	}
	
	/**
	 * Returns 0 when data is absent, so a missing state cannot be told apart from a reported state
	 * of 0.
	 */
	public int getState() {
		if(data != null) {
			return data.getState();
		}
		return 0;
	}
	
	public void setData(RoomState data) {
		this.data = data;
	}

}
