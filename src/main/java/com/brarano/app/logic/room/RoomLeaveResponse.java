/*
 * Response type for RoomLeaveRequest; it adds nothing to BaseResponse.
 */
package com.brarano.app.logic.room;

import com.brarano.app.logic.request.BaseResponse;

public class RoomLeaveResponse  extends BaseResponse {
	
	private static final long serialVersionUID = 8662905744455921744L;
	

}
