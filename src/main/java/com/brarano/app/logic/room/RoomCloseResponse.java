/*
 * Response type for RoomCloseRequest; it adds nothing to BaseResponse.
 */
package com.brarano.app.logic.room;

import com.brarano.app.logic.request.BaseResponse;

public class RoomCloseResponse extends BaseResponse{
	

	private static final long serialVersionUID = -3113816559088234603L;
	
	

}
