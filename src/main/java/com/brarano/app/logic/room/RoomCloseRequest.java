/*
 * Posts the room id as JSON to the room close URL and parses the reply into RoomCloseResponse.
 */
package com.brarano.app.logic.room;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class RoomCloseRequest extends BaseRequest{
	
	private static final long serialVersionUID = -7381272774317473957L;
	@SerializedName("roomId")
	private String roomId;	
	
	public RoomCloseRequest(){		
		setCommandId(216);
		
	}

	@Override
	public Object dePackage(String msg) {			
		return new Gson().fromJson(msg, RoomCloseResponse.class);
	}

	@Override
	public int getMethod() {
		return 1;
	}
	
	
	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	} 
	
	
	@Override
	public String getHttpEntity() {	
		// Gson omits null fields by default, so without setRoomId the body has no roomId key.
		// After setRoomId("r1") it carries "roomId":"r1".
		return new Gson().toJson(this);
	}
	
	@Override
	public String getUrl() {			
		return ApiUrls.ROOM_CLOSE_URL;
	}	
	
	public void setRoomId(String roomId){
		this.roomId=roomId;
	}



}
