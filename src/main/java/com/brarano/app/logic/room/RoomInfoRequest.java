/*
 * Posts a room info query and parses the reply into RoomInfoResponse, whose getRoomId gives the
 * room id.
 */
package com.brarano.app.logic.room;

import com.google.gson.Gson;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;

public class RoomInfoRequest extends BaseRequest {
	
	private static final long serialVersionUID = -9013589733576538998L;
	

	public RoomInfoRequest(){		
		setCommandId(214);
	}
	

	@Override
	public Object dePackage(String msg) {	
		return new Gson().fromJson(msg, RoomInfoResponse.class);
	}


	@Override
	public int getMethod() {
		return 1;
	}
	
	
	@Override
	public String getHttpEntity() {	
		// The class declares no fields, so the JSON body holds only inherited fields, or {} if
		// there are none.
		return new Gson().toJson(this);
	}
	
	@Override
	public String getUrl() {			
		return ApiUrls.ROOM_INFO_URL;
	}


	@Override
	public String getContentType() {
		return "application/json;charset=UTF-8";
	}


}
