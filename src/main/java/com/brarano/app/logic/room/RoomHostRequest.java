/*
 * Posts a host id and a room id as JSON to the room host URL and parses the reply into
 * RoomHostResponse. Both values come only from their setters.
 */
package com.brarano.app.logic.room;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class RoomHostRequest extends BaseRequest {
	
	private static final long serialVersionUID = 584538851373111592L;
	
	@SerializedName("hostId")
	private String hostId;
	
	@SerializedName("roomId")
	private String roomId;
	
	
	public RoomHostRequest(){		
		setCommandId(218);
	}
	

	@Override
	public Object dePackage(String msg) {	
		return new Gson().fromJson(msg, RoomHostResponse.class);
	}


	public String getHostId() {
		return hostId;
	}


	@Override
	public int getMethod() {
		return 1;
	}
	
	
	@Override
	public String getHttpEntity() {
		// Gson leaves null fields out by default, so a request with only setRoomId called sends
		// roomId without hostId.
		return new Gson().toJson(this);
	}
	
	
	

	public String getRoomId() {
		return roomId;
	}


	@Override
	public String getUrl() {			
		return ApiUrls.ROOM_HOST_URL;
	}	
	
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	
	public void setRoomId(String roomId){
		this.roomId=roomId;
	}



	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}


}
