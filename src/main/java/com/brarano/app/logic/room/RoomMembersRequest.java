/*
 * Fetches a room's members, passing the room id as a url parameter, and parses the reply into
 * RoomMembersResponse's UserProfile array.
 */
package com.brarano.app.logic.room;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class RoomMembersRequest extends BaseRequest {
	
	private static final long serialVersionUID = 8966572271166023745L;

	public RoomMembersRequest(){		
		setCommandId(217);
	}
	

	@Override
	public Object dePackage(String msg) {	
		return new Gson().fromJson(msg, RoomMembersResponse.class);
	}


	@Override
	public int getMethod() {
		return 0;
	}
	
	
	@Override
	public String getHttpEntity() {	
		return null;
	}
	
	@Override
	public String getUrl() {			
		return ApiUrls.ROOM_MEMBERS_URL;
	}	
	
	/**
	 * Keeps no field: the id goes only into the url parameters, and the body stays null.
	 */
	public void setRoomId(String roomId){
		addUrlParams("roomId",roomId);
	}


	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}


}
