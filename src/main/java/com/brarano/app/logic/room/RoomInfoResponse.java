/*
 * Carries the RoomInfo parsed from the data key.
 */
package com.brarano.app.logic.room;

import com.google.gson.annotations.SerializedName;

import com.brarano.app.logic.request.BaseResponse;

public class RoomInfoResponse extends BaseResponse{
	
	private static final long serialVersionUID = -7519245447608653160L;
	
	@SerializedName("data")
	private RoomInfo data;

	public RoomInfo getData() {
		return data;
	}
	
	
	/**
	 * Returns null rather than throwing when data is absent, so callers can test the room id
	 * directly.
	 */
	public String getRoomId(){
		if (data!=null)
		return data.getRoomId();
		else{
			return null;
		}
	}
	

	public void setData(RoomInfo data) {
		this.data = data;
	}
	
	
	

}
