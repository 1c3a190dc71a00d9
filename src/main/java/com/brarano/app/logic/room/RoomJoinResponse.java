/*
 * Response type for RoomJoinRequest; it adds nothing to BaseResponse.
 */
package com.brarano.app.logic.room;

import com.brarano.app.logic.request.BaseResponse;

public class RoomJoinResponse extends BaseResponse {
	
	private static final long serialVersionUID = -1003767638849522364L;
	

}
