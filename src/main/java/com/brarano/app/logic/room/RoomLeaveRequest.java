/*
 * Posts the room id as JSON to the room leave URL and parses the reply into RoomLeaveResponse.
 */
package com.brarano.app.logic.room;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class RoomLeaveRequest extends BaseRequest {
	
	private static final long serialVersionUID = -4354125230602530844L;
	
	@SerializedName("roomId")
	private String roomId;
	
	public RoomLeaveRequest(){		
		setCommandId(219);
	}
	

	@Override
	public Object dePackage(String msg) {	
		return new Gson().fromJson(msg, RoomLeaveResponse.class);
	}


	@Override
	public int getMethod() {
		return 1;
	}
	
	
	@Override
	public String getHttpEntity() {
		// roomId is left out of the body while null, since Gson skips null fields by default, so
		// setRoomId must be called before sending.
		return new Gson().toJson(this);
	}
	
	
	@Override
	public String getUrl() {			
		return ApiUrls.ROOM_LEAVE_URL;
	}
	
	public void setRoomId(String roomId){
		this.roomId=roomId;
	}


	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}


}
