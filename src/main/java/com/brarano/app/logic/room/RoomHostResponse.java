/*
 * Response type for RoomHostRequest; it adds nothing to BaseResponse.
 */
package com.brarano.app.logic.room;

import com.brarano.app.logic.request.BaseResponse;

public class RoomHostResponse extends BaseResponse {
	
	private static final long serialVersionUID = -96624427411206808L;
}
