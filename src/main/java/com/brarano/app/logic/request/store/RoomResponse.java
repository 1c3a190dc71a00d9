/*
 * Wraps one RoomState read from the data key.
 */
package com.brarano.app.logic.request.store;

import com.google.gson.annotations.SerializedName;
import com.brarano.app.logic.request.BaseResponse;

public class RoomResponse extends BaseResponse {

	private static final long serialVersionUID = -8718620125854748876L;
	
	@SerializedName("data")
	private RoomState data;

	public RoomState getData() {
		return data;
	}
	
	/**
	 * Returns null when data is absent, instead of throwing.
	 */
	public String getRoomId() {
		if(data != null) {
			return data.getRoomId();
		}
		return null;
	}

	public void setData(RoomState data) {
		this.data = data;
	}

}
